/*
 * Immutable pair of a dial code and its display name; CodeAdapter displays it and CodeLoader sorts
 * it by name, and toString is for logging.
 */
package dalrerix.com.secratecodeshack;

class HiddenCode {
    private final String code;
    private final String name;

    public HiddenCode(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Autogethiddencode{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

}
