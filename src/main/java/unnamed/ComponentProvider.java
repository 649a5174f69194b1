package unnamed;

public interface ComponentProvider {
    aux getBuilder();
}
