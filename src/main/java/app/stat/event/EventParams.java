package app.stat.event;

import com.zaltatro.common.statistics.easytrace.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件的参数集合
 * 
 */
public class EventParams {

    /**
     * Public and not final, so callers can replace it or set it to null. isEmpty and toQueryString
     * check for null; the add methods do not.
     */
    public List<KeyValue> params = null;

    public EventParams() {
        params = new ArrayList<KeyValue>();
    }

    /**
     * 增加一个String类型的参数
     * 
     * @param name 参数名称
     * @param value 字符串值
     */
    public void addParam(String name, String value) {
        // A null value is dropped silently, because escapeValue would throw on it. The name is
        // stored unescaped.
        if(value != null)
            params.add(new KeyValue(name, escapeValue(value)));
    }
    /**
     * 移除一个参数
     * 
     * @param value 要移除的参数
     */
    public void removeParam(KeyValue value) {
        if(value != null)
            params.remove(value);
    }
    /**
     * 把参数是否为空
     * 
     * @return 如果没有参数,返回true.
     */
    public boolean isEmpty() {
    	return params == null || params.size() == 0;
    }
    
    /**
     * 增加一个键值对参数
     * 
     * @param value 键值对
     */
    public void addKeyValue(KeyValue value) {
        // Stored as given, without passing through escapeValue.
        if(value != null)
            params.add(value);
    }

    /**
     * 增加一个int类型参数
     * 
     * @param name 参数名称
     * @param value int值
     */
    public void addInt(String name, int value) {
        params.add(new KeyValue(name, String.valueOf(value)));
    }

    /**
     * 增加一个long类型参数
     * 
     * @param name 参数名称
     * @param value long值
     */
    public void addLong(String name, long value) {
        params.add(new KeyValue(name, String.valueOf(value)));
    }

    /**
     * 获得URL Query格式的参数字符串
     * 
     * @return URL Query格式的参数字符串
     */
    public String toQueryString() {
        if(params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (KeyValue keyValue : params) {
                builder.append(keyValue.getKey()).append("=").append(keyValue.getValue()).append("&");
            }
            // Drops the trailing &, so pairs a=1 and b=2 give a=1&b=2. Duplicate keys are all
            // emitted, in insertion order.
            return builder.substring(0, builder.length() - 1);
        }else{
            return "";
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect this object.
     */
    public List<KeyValue> getParams() {
        return params;
    }
    
    @Override
    public String toString() {
    	return toQueryString();
    }
    
    public void putParam(String name, String value){
    	boolean hasReplace = false;
    	for(int i=0; i<params.size();i++){
    		// Only the first entry with this name is replaced; later duplicates keep their values.
    		if(params.get(i).getKey().equals(name)){
    			if(value != null)
    				params.get(i).setValue(escapeValue(value));
    			hasReplace = true;
    			break;
    		}
    	}
    	if(!hasReplace){
    		addParam(name, value);
    	}
    }

    /**
     * Sets a parameter, replacing the first one of that name (see putParam); a null value is left out.
     */
    public void put(String name, String value) {
        if (value != null) {
            putParam(name, escapeValue(value));
        }
    }

    public void put(String name, int value) {
        putParam(name, String.valueOf(value));
    }

    public void put(String name, long value) {
        putParam(name, String.valueOf(value));
    }

    /**
     * Sets one of the collector's free fields (ivar1…, svar1…) that a record's custom info carries; set as put.
     */
    public void putVar(String name, String value) {
        put(name, value);
    }

    /**
     * 对不合法的参数进行转码
     */
    public final String escapeValue(String value) {
        // Turns separators and line breaks into spaces so a value cannot split into extra pairs.
        // For example, a=b&c becomes a b c.
        return value.replace('=', ' ').replace('&', ' ').replace('\r', ' ').replace('\n', ' ');
    }
}
