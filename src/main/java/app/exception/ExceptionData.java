/*
 * Mutable record for one exception report. The constructor fixes oid and eid, setters fill
 * content, status and request URL, and toString renders all five fields.
 */
package app.exception;

public class ExceptionData {
	public int oid;//first number
	public int eid;
	/**
	 * Stays 0 until setStatus is called.
	 */
	public int status;
	public String content;
	public String requestUrl;
	
	public ExceptionData(int oid,int eid) {
		this.oid = oid;
		this.eid = eid;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ExceptionData{" +
				"oid=" + oid +
				", eid=" + eid +
				", status=" + status +
				", content='" + content + '\'' +
				", requestUrl='" + requestUrl + '\'' +
				'}';
	}
}
