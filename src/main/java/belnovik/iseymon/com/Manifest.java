/*
 * Permission names are held as compile-time string constants for code that declares or checks
 * push-messaging permissions.
 */
package belnovik.iseymon.com;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="belnovik.iseymon.com.permission.C2D_MESSAGE";
    /**
     * Unlike its siblings, this value ends with the package name rather than starting with it.
     */
    public static final String com="getui.permission.GetuiService.belnovik.iseymon.com";
    public static final String MESSAGE="belnovik.iseymon.com.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="belnovik.iseymon.com.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG="belnovik.iseymon.com.permission.PROCESS_PUSH_MSG";
  }
}
