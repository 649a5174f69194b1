package unnamed;

public interface Holder {
    Object a();
}
