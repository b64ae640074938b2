/*
 * Opens an asset as UTF-8 text and collects its lines into one string.
 */
package com.peldarel.nextdrbr.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads JSON files bundled in the app's assets.
 */
public class GetJsonDataUtil {

    /**
     * The whole text of the asset file, or what could be read of it ("" when it is missing).
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so the lines are joined directly; JSON needs no
                // breaks between its tokens.
                builder.append(line);
            }
        } catch (IOException e) {
            // A read error ends the loop, and the lines read so far are still returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
