/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Uploaded files (web/catering/uploadFile: the
 * picture of a dish, a set meal or a micro-web page) are kept in memory and served back at the
 * path the upload answers (filePath, which the app puts behind its microweb address).
 */
package server;

public class FileApi {
    static void register(final StandInServer s) {
        s.on("web/catering/uploadFile.action", r -> {
            final byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new StandInServer.Fail("-1", "no file");
            }
            String path = "upload/" + r.ent() + "/" + s.store.newId() + ".jpg";
            s.on(path, g -> file);
            return StandInServer.ok("filePath", path);
        });
    }
}
