package stubserver;

/**
 * One area's endpoints. Put the class in package stubserver.endpoints with a name ending in
 * "Endpoints" and a public no-arg constructor: StubServer finds and registers it by itself.
 */
public interface Endpoints {
    void register(Router router, Store store);
}
