/*
 * Holds one eagerly created instance behind a private constructor.
 */
package unnamed;

public final class DefaultInstance
{
    public static final DefaultInstance instance;
    
    static {
        instance = new DefaultInstance();
    }
    
    private DefaultInstance() {
    }
}
