/*
 * Robolectric test that the security native library is loaded in the main process. It registers
 * the Robolectric application with ApplicationHolder and checks that PhoneInfo sees the main
 * process. It then checks that HookSoLoader.loadSoLibrary reports success and that the library's
 * file name appears in this process's /proc/self/maps.
 */
package app.hook;

import static org.junit.Assert.assertTrue;

import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.ApplicationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HookSoLoaderTest {

    @Test
    public void startGateLoadsTheSecurityLibraryInTheMainProcess() throws Exception {
        ApplicationHolder.setApp(RuntimeEnvironment.getApplication());

        // KeepApplication.onCreate goes to initMainProcess, whose gate this is.
        assertTrue(PhoneInfo.isMainProcess());
        assertTrue(HookSoLoader.loadSoLibrary());
        // Really mapped into this process, not skipped.
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libmarketsec-mk-2345.so"));
    }
}
