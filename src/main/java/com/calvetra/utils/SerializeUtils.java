/*
 * Converts lists and a user profile bean to single-line Base64 text through Java object
 * serialization, and converts the text back. The public methods only fix the type of the shared
 * generic serialize and deserialize. The object that comes back is whatever was written, so text
 * must be read with the method that matches how it was written.
 */
package com.calvetra.utils;

import android.util.Base64;

import com.calvetra.entity.EventPopups;
import com.calvetra.entity.newtag.UserJsonData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 对象与偏好里存的文本互转：Java 序列化后再 Base64。
 */
public class SerializeUtils {

    public static String serializeEventPopups(List<EventPopups> list) throws IOException {
        return serialize(list);
    }

    public static List<EventPopups> deserializeEventPopups(String text) throws IOException, ClassNotFoundException {
        return deserialize(text);
    }

    public static String serializeUserData(UserJsonData.UserDataBean userData) throws IOException {
        return serialize(userData);
    }

    public static String serializeStrings(List<String> list) throws IOException {
        return serialize(list);
    }

    public static List<String> deserializeStrings(String text) throws IOException, ClassNotFoundException {
        return deserialize(text);
    }

    private static String serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            // Closing the object stream flushes its buffered bytes into the array, so the array is
            // read only after the finally block.
            out.writeObject(object);
        } finally {
            out.close();
        }
        // NO_WRAP keeps the text on a single line, with no line breaks every 76 characters.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserialize(String text) throws IOException {
        byte[] bytes;
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException. It is rethrown as an
            // IOException that carries the text, so callers handle only one exception type.
            bytes = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64: " + text, e);
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return (T) in.readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
