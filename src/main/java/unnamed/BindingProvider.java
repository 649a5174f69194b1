package unnamed;

public interface BindingProvider extends eic {}
