/* Part of the stand-in backend (see StubServer). */
package stubserver;

class ProfileRoutes {

    static void register(StubServer srv) {
        Store db = srv.db;
    }
}
