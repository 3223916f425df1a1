package club.telmevex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CmdUtil {
    /**
     * Splits the command on whitespace through Runtime.exec, so paths that contain spaces would
     * break the arguments. Only stdout is logged, and the read blocks until the process closes it.
     * A non-zero exit status throws.
     */
    public static void runCommand(String cmd) throws IOException {
        log.info(">>> run cmd : " + cmd);
        Process process = Runtime.getRuntime().exec(cmd);

        InputStream is = process.getInputStream();

        InputStreamReader r = new InputStreamReader(is);

        BufferedReader reader = new BufferedReader(r);
        Object[] objects = reader.lines().toArray();
        for (Object object : objects) {
            log.info(">>> : " + object);
        }

        reader.close();
        r.close();
        is.close();
        try {
            if (process.waitFor() != 0) {
                throw new IOException("command failed: " + cmd);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
