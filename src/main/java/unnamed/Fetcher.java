package unnamed;

public interface Fetcher
{
    ListenableResult fetch();
}
