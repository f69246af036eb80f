package com.zaltatro.common.network.elrezo;

import java.util.List;

/**
 * The whole ack config of one network: service settings ("data") and host lists
 * ("url_host_map"). Either list stays null when the cache has no such section.
 */
public class AckEntity {
    public List<AckServiceConfigEntity> data;
    public List<AckHostConfigEntity> urlHostMap;
}
