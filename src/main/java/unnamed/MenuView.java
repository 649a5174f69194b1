package unnamed;

/** The view a {@link MenuPresenter} shows its menu in. */
public interface MenuView {
}
