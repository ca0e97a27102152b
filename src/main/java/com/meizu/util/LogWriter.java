package com.meizu.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends log lines to a file in the log directory. The file is opened on the first write after
 * close, so a new directory takes effect with the next batch.
 */
class LogWriter {
    private String logDir;
    private Writer writer;

    void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    void write(String prefix, String tag, String message) throws IOException {
        if (writer == null) {
            File dir = new File(logDir);
            dir.mkdirs();
            writer = new FileWriter(new File(dir, "log.txt"), true);
        }
        writer.write(prefix + tag + ": " + message + "\n");
    }

    void close() throws IOException {
        if (writer != null) {
            Writer w = writer;
            writer = null;
            w.close();
        }
    }
}
