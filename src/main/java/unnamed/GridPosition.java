/*
 * Stores a row and a column as two int fields and wires them into ProtoMessage through
 * dynamicMethod. The default instance is made and registered when the class initializes, and
 * further instances come from dynamicMethod code 4.
 */
package unnamed;

public final class GridPosition extends ProtoMessage implements ProtoMessageMarker {
    private static volatile MessageParser PARSER;
    public static final GridPosition DEFAULT_INSTANCE;
    public int column;
    public int row;

    static {
        DEFAULT_INSTANCE = new GridPosition();
        ProtoMessage.registerDefaultInstance(GridPosition.class, GridPosition.DEFAULT_INSTANCE);
    }

    /**
     * Private constructor; row and column both start at zero.
     */
    private GridPosition() {
    }

    @Override
    protected final Object dynamicMethod(final int method, final Object arg) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[2];
                objects[0] = "";
                objects[1] = "";
                return newMessageInfo(GridPosition.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new GridPosition();
            }
            case 4: {
                return new MessageBuilder(GridPosition.DEFAULT_INSTANCE);
            }
            case 5: {
                return GridPosition.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser;
                // The first check takes no lock, so once the parser exists callers return it
                // without touching the class lock.
                if ((parser = GridPosition.PARSER) == null) {
                    synchronized (GridPosition.class) {
                        if ((parser = GridPosition.PARSER) == null) {
                            // The second check inside the lock keeps a parser that another thread
                            // has just created from being replaced.
                            parser = (GridPosition.PARSER = new DefaultMessageParser(GridPosition.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default: {
                return null;
            }
        }
    }
}
