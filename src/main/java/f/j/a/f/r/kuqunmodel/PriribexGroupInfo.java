/*
 * Group data holding an id, a name, a member count, an enabled flag and a map from strings to
 * string lists, read through getters. The boolean constructor sets only enabled, leaving name
 * empty and tags an empty map; the four-argument constructor fills everything else, leaves enabled
 * false and stores the caller's map itself rather than a copy.
 */
package f.j.a.f.r.kuqunmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PriribexGroupInfo{

    public int groupId;
    public String name = "";
    public int memberCount;
    public boolean enabled;
    public Map<String,ArrayList<String>> tags = new HashMap<>() ;

    public PriribexGroupInfo(boolean enabled) {
        this.enabled = enabled;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public Map<String, ArrayList<String>> getTags() {
        return tags;
    }

    public PriribexGroupInfo(int groupId,String groupName,int memberCount,Map<String,ArrayList<String>> tags) {
        this.groupId = groupId;
        this.tags = tags;
        this.memberCount = memberCount;
        this.name = groupName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
