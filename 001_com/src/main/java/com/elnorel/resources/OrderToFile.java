/*
 * Creates /pos/tmp/ followed by dirPath, with any missing parent directories; an existing
 * directory is left as it is.
 */
package com.elnorel.resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class OrderToFile {

   public static void logOrderToFile(String dirPath, String flname) throws IOException {
       
        Files.createDirectories(Paths.get("/pos/tmp/"+dirPath));
   
    }
}
