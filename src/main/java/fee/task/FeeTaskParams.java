/*
 * Mutable settings for a FeeTask: an enabled flag, a name, detail and message text and an integer
 * code, each with a getter and setter. The constructor gives non-null defaults, so the string
 * getters return empty text rather than null until a setter stores null.
 */
package fee.task;

public class FeeTaskParams
{
    /**
     * Left at false by the constructor.
     */
    public boolean enabled;
    public String name;
    public String detail;
    public String message;
    public int code;
    
    public FeeTaskParams() {
        this.name = "Default";
        this.detail = "";
        this.message = "";
        this.code = 0;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public String getDetail() {
        return this.detail;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * Empty hook; the progress value is ignored unless a subclass overrides it.
     */
    public void onProgress(final int n) {
    }
    
    public void setMessage(final String message) {
        this.message = message;
    }
    
    public void setDetail(final String detail) {
        this.detail = detail;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public void setCode(final int code) {
        this.code = code;
    }
}
