/* Part of the stand-in server (see StubServer): one area of endpoints and its seed file. */
package stubserver;

public interface Area {
    /** Name of the seed file seed/<name>.json that this area's records come from. */
    String seed();

    /** Registers this area's endpoints; their handlers keep their records in the store. */
    void register(Routes routes, Store store);
}
