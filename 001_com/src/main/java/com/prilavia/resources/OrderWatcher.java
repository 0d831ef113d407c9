/*
 * Watches /pos/tmp/inprocess/ for newly created files, each holding a signed JWS string. For each
 * one it waits a second, reads the file as UTF-8, verifies it with the RSA key loaded at
 * construction, and unpacks the nested JSON in its "data" claim into Data. The decoded JSON is
 * saved under /pos/tmp/decoded as a handled-event marker. Recent events go to ProcessSoOrderV3,
 * and on success the source file moves to /pos/tmp/done. The static publicKey is set by the
 * constructor, so an OrderWatcher must be built before processJws runs.
 */
package com.prilavia.resources;

import com.prilavia.order.beans.v3.Data;
import com.prilavia.order.beans.v3.Root;
import com.wix.restaurants.json.Json;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bouncycastle.util.io.pem.PemReader;

public class OrderWatcher {

  Map<WatchKey, Path> keys;
  WatchService watcher;
  /**
   * Only this directory is registered, and only for creation events.
   */
  Path dir = Paths.get("/pos/tmp/inprocess/");
  static String POSID = "YOUR_POS_ID";
  /**
   * Shared by all instances; processJws verifies signatures against whatever value the last
   * construction left here.
   */
  static PublicKey publicKey;
  public OrderWatcher()  {
     publicKey=getPublicKey();
  }
  
    /**
     * If the PEM file is missing or unreadable, the error is printed and this returns the previous
     * static value, which is null on the first call.
     */
    PublicKey getPublicKey() {
  try (PemReader pem = new PemReader(new FileReader("/pos/tmp/public.pem"))) {
    // Uses only the first PEM object, whose content must be X.509-encoded public key bytes for
    // X509EncodedKeySpec.
    byte[] rsaPublicKey = pem.readPemObject().getContent();
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(rsaPublicKey);
      KeyFactory kf = KeyFactory.getInstance("RSA");
        publicKey = kf.generatePublic(keySpec);
  } catch (Exception e) {
  System.err.println("public key /pos/tmp/public.pem not read: " + e);
  return publicKey;
      } 
      catch (Throwable ex) {
        return publicKey;
    }
    return publicKey;
}
  
  
  void processJws(String jwsString) throws IOException, Exception   {
 // jjwt rejects a token whose signature does not match publicKey, so unverified data never reaches
 // the parsing below.
 Jws<Claims> jws = Jwts.parserBuilder().setSigningKey(publicKey).build()
  .parseClaimsJws(jwsString);
Claims claims = jws.getBody();
// The claim is a JSON string whose own data field is again a JSON string, hence the two parse
// steps into Root and then Data.
String jsonData  = claims.get("data", String.class);

   Root root = Json.parse(jsonData,Root.class);
   String restId, orderid;
   Data data = Json.parse(root.getData(), Data.class);
    // Created events carry the order id on the entity, while action events use the event's entity
    // id.
    if(data.getActionEvent()==null)   {   
         restId = data.getCreatedEvent().getEntity().getRestaurantId();   
         orderid = data.getCreatedEvent().getEntity().getId();
    }
    else   {
        restId = data.getActionEvent().getBody().getOrder().getRestaurantId();   
        orderid = data.getEntityId();
    }
   // For data id "e1", restaurant "r2" and order "o3", the name is "order_v3_e1_r2_o3.json".
   String restOrderFl ="order_v3_"+data.getId()+"_"+restId+"_"+orderid+".json";
   File fl = fileInDir("/pos/tmp/decoded", restOrderFl);
   // An existing file means this event was already handled, so it is neither rewritten nor
   // processed again; it is removed when processing fails, so the event can come again.
   if(!fl.exists()) { 
        BufferedWriter outputStream = new BufferedWriter(new FileWriter(fl));
        outputStream.write(jsonData);      
        outputStream.flush();
        outputStream.close();
        Date eventDate = data.getEventTime();
        // Two hours is 2 × 60 × 60 × 1000 = 7,200,000 ms before now.
        Date twoHourBack = new Date(System.currentTimeMillis()-1000 * 60 * 60 * 2);
        // Stale events are only logged, but their marker file stays, so the same event is skipped
        // if it arrives again.
        if(eventDate.before(twoHourBack))
         System.out.printf("order %s from restautrant %s is two old %s ",orderid,restId,eventDate.toString());
        else   {
            System.out.printf("1 got order %s from restautrant %s ",orderid,restId);   
            ProcessSoOrderV3 procord = new ProcessSoOrderV3();
            try {
                procord.processOrder(data,restId,orderid);
            } catch (Exception e) {
                fl.delete();
                // Rethrowing makes dirWatcher skip the move, leaving the source file in inprocess.
                throw e;
            }
        }
     }   
  }

  private static File fileInDir(String dir, String name) throws IOException {
    File base = new File(dir).getCanonicalFile();
    File file = new File(base, name).getCanonicalFile();
    if (!base.equals(file.getParentFile())) {
      throw new IOException("Invalid file name: " + name);
    }
    return file;
  }
  
  
  private   void dirWatcher()  throws IOException{

  //create watchService
       watcher = FileSystems.getDefault().newWatchService();
    try {
      // If registration fails, the error is printed and the watcher stops, as take() would
      // block with no registered directory.
      dir.register(watcher,
                             StandardWatchEventKinds.ENTRY_CREATE);
    } catch (IOException x) {
       System.err.println(x);
       throw x;
    }

      WatchKey key;
      do  {
        // wait for key to be signaled
        try {
          // Blocks until at least one event is queued for the registered directory.
          key = watcher.take();
        } catch (InterruptedException x) {
          // An interrupt ends the watcher and returns control to main.
          return;
        }
        for (WatchEvent<?> event: key.pollEvents()) {
          WatchEvent.Kind<?> kind = event.kind();
          try {
              // Each event waits one second before its file is read, giving a writer time to
              // finish the file.
              TimeUnit.SECONDS.sleep(1);
          } catch (InterruptedException ex) {
              Logger.getLogger(OrderWatcher.class.getName()).log(Level.SEVERE, null, ex);
          }
          // This key is registered only
          // for ENTRY_CREATE events,
          // but an OVERFLOW event can
          // occur regardless if events
          // are lost or discarded.
          if (kind == StandardWatchEventKinds.OVERFLOW) {
              System.out.println("Event OVERFLOW happened");
            continue;
          }
  
          // The filename is the
          // context of the event.
          @SuppressWarnings("unchecked")
          WatchEvent<Path> ev = (WatchEvent<Path>)event;
          Path filename = ev.context();
  
          try {
              // The event context is a name relative to the watched directory, so it is resolved
              // against dir.
              Path child = dir.resolve(filename);
              String fileContent = new String(Files.readAllBytes(child), StandardCharsets.UTF_8);
              processJws(fileContent);
              // Reached only if processJws returned normally. A failed file stays in inprocess and
              // is not retried, since only new creations raise events.
              Files.move(child, Paths.get("/pos/tmp/done/" + filename));
             } catch (Exception x) {
             System.err.println(x);
          }
          
        }}
  
        while( key.reset());
      }
  
  static void usage() {
    // Prints the message and ends the JVM with status -1.
    System.err.println("usage: java WatchDir [-r] dir");
    System.exit(-1);
  }

  /**
   * Construction loads the public key, and then the watch loop runs on this thread until
   * interrupted or the directory key turns invalid.
   */
  public static void main(String[] args) {

    try {
        new OrderWatcher().dirWatcher();
    } catch (IOException ex) {
        // Logs I/O failures from creating the watch service or registering the directory.
        Logger.getLogger(OrderWatcher.class.getName()).log(Level.SEVERE, null, ex);
    }
 
    
  }

}
