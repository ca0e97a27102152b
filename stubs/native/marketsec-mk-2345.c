/*
 * Stand-in for libmarketsec-mk-2345.so, the maker's native security library, which can't be had.
 * The app's start loads it (app/hook/HookSoLoader.java) and goes on only if that works; the build
 * compiles this file into target/native/, which the tests have on java.library.path. The library's
 * string encryption is done by the Java stand-in com.smart.scan.library.security.SecJob.
 */
int marketsec_stub_loaded(void) {
    return 1;
}
