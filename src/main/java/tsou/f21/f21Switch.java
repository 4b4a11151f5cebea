package tsou.f21;

/**
 * Mutable static flags shared process-wide; both start at 0.
 */
public class f21Switch {
    public static int needs_picture = 0;
    public static int blog_get = 0;

}
