/*
 * Stand-in for the Paper key-value store (io.paperdb), which the package registry does not serve.
 * Only what the app calls: each key is one file of Java serialisation in the app's files folder,
 * so a value written is read back after a restart.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Paper {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "io.paperdb");
        dir.mkdirs();
    }

    public static Book book() {
        return new Book();
    }

    public static class Book {

        @SuppressWarnings("unchecked")
        public <T> T read(String key, T defaultValue) {
            File file = new File(dir, key + ".pt");
            if (!file.exists()) return defaultValue;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (T) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + key, e);
            }
        }

        /**
         * Java serialisation is used here, so a non-Serializable value makes write throw
         * IllegalStateException, unlike the Paper library, whose Kryo storage needs no
         * Serializable.
         */
        public <T> Book write(String key, T value) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key + ".pt")))) {
                out.writeObject(value);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + key, e);
            }
            return this;
        }
    }
}
