/*
 * Mutable holder for a code's name, description, code and extra text, filled in one setter at a
 * time; only code and description can be read back.
 */
package dalrerix.com.secratecodeshack;

public class CodeDetails {
    private String name;
    private String description;
    private String code;
    private String extra;

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
