/*
 * Unpacks a zip bundled as a raw resource into the app's external files folder once, and copies
 * neogeo.zip from there into a given ROM folder. A marker file under saves/ records that the
 * unpack finished, so later calls skip it; the copy runs on every call. It also deletes the cfg
 * and nvram folders under the internal files folder, removing child entries before their parent.
 */
package cn.com.obvotor.library.emulator.mame4.helpers;

import android.content.Context;

import cn.com.obvotor.library.emulator.R;
import cn.com.obvotor.library.emulator.commen.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileHelper {

  public static final String MAGIC_FILE = "dont-delete-00004.bin";

  public static final int BUFFER_SIZE = 0xC000;

  public static void copyFiles(Context context, String romsdir) throws IOException {

    String sdcard = String.valueOf(context.getApplicationContext().getExternalFilesDir(null));

    // the marker file records that the bundled resources were already unpacked
    File f = new File(sdcard + File.separator + "saves/" + MAGIC_FILE );
    if(!f.exists()) {
      // The saves folder must exist before the marker file can be created at the end.
      f.getParentFile().mkdirs();

      InputStream fi;
      ZipInputStream zis;

      fi = context.getApplicationContext().getResources().openRawResource(R.raw.resfile);
      zis = new ZipInputStream(new BufferedInputStream(fi));
      ZipEntry ze = null;
      byte data[] = new byte[BUFFER_SIZE];

      int count;

      try {
        // Each entry is written to the external folder under its own zip path. A file entry needs
        // its parent folder to exist already, for example from an earlier directory entry;
        // otherwise FileOutputStream throws and the marker is not created.
        while ((ze = zis.getNextEntry()) != null) {
          if (ze.isDirectory()) {
            File fmd = new File(sdcard + File.separator + ze.getName());
            fmd.mkdirs();
          } 
          else {

            String unzipFile = sdcard + File.separator + ze.getName();

            FileOutputStream fout = new FileOutputStream(unzipFile);
            BufferedOutputStream dest = new BufferedOutputStream(fout, BUFFER_SIZE);
            try {
              // Reads at most BUFFER_SIZE (0xC000, 49152 bytes) per pass; -1 marks the end of the
              // current entry only, not of the whole zip.
              while ((count = zis.read(data, 0, BUFFER_SIZE)) != -1) {
                  dest.write(data, 0, count);
              }
              dest.flush();
            } finally {
              // Closing in finally releases the output file even if a read or write throws part
              // way through.
              dest.close();
            }
          }
        }
      } finally {
        zis.close();
      }
      // made only once every entry is unpacked, so a failed unpack is tried again next time
      f.createNewFile();
    }
    
    // Takes its source from the unpacked tree, so it relies on the unpack above having produced
    // roms/neogeo.zip.
    String currFile = sdcard + "/roms/neogeo.zip";
    String newFile = romsdir + "/neogeo.zip";    
    
    Utils.copyFile(currFile, newFile);
  }

  /**
   * Throws if the path is missing. Because of the short-circuit &&, once one child fails to delete
   * the remaining children are skipped, and the method returns false without deleting the folder
   * itself.
   */
  protected static boolean deleteRecursive(File f) throws FileNotFoundException {
    if (!f.exists()) 
      throw new FileNotFoundException(f.getAbsolutePath()); 
    
    boolean ret = true;
    if (f.isDirectory()) {
      for (File c : f.listFiles())
        ret = ret && deleteRecursive(c);
    }

    if (!ret) 
      return false;
    return f.delete();    
  }
  
  /**
   * A folder that is missing is skipped. Other exceptions are only printed.
   */
  public static void removeFiles(Context context) {
    try {
      File appFilesDir = context.getApplicationContext().getFilesDir();
      File cfgdir = new File(appFilesDir + File.separator + "cfg/");
      File nvramdir = new File(appFilesDir + File.separator + "nvram/");      

      if (cfgdir.exists()) deleteRecursive(cfgdir);
      if (nvramdir.exists()) deleteRecursive(nvramdir);
    } 
    catch(Exception ex) {
      ex.printStackTrace();
    }    
  }
}
