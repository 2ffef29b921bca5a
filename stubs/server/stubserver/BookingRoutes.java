/* Part of the stand-in backend (see StubServer). */
package stubserver;

class BookingRoutes {

    static void register(StubServer srv) {
        Store db = srv.db;
    }
}
