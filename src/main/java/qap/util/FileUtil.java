/*
 * Saves, renames and zips files inside the folder set by the path.image config property. Each
 * operation first resolves the requested name through resolveInFolder, which rejects any name
 * whose canonical path leaves that folder, and checkPath creates missing subfolders before a write
 * or rename. Failures come back as a false result with a console message, except in renameFile,
 * where a rejected path propagates as IOException.
 */
package qap.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.primefaces.model.UploadedFile;

import draletra.util.DraletraUtilJsf;

public class FileUtil {

    /**
     * Keeps the extension of originalName but the rest of newName: photo.png with newName logos/a
     * gives logos/a.png; either argument null gives null.
     */
    public static String getFullName(String originalName, String newName) {
        String fullFileName = null;
        if (originalName != null && newName != null) {
            String fileExt = FilenameUtils.getExtension(originalName).toLowerCase();
            fullFileName = newName + "." + fileExt;
        }
        return fullFileName;
    }

    public static boolean saveFile(UploadedFile file, String destName) {
        boolean exito = false;
        String filePath = DraletraUtilJsf.getConfigProp("path.image");
        try {
            InputStream inputStream = file.getInputstream();
            File targetFolder = new File(filePath);
            // Resolved before any folder is created, so a name that escapes the folder fails
            // without side effects.
            File destFile = resolveInFolder(targetFolder, destName);
            // Creates missing subfolders of destName, such as fotos/ for fotos/a.jpg, before the
            // output stream is opened.
            checkPath(targetFolder, destName);
            OutputStream outputStream = new FileOutputStream(destFile);
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            exito = true;
        } catch (IOException e) {
            System.out.println("Error al grabar el archivo "+destName+" en "+filePath);
        }
        return exito;
    }

    public static boolean renameFile(String oldFile, String newFile) throws IOException {
        boolean exito = false;
        String filePath = DraletraUtilJsf.getConfigProp("path.image");
        File targetFolder = new File(filePath);
        File fichero1 = resolveInFolder(targetFolder, oldFile);
        File fichero2 = resolveInFolder(targetFolder, newFile);
        checkPath(targetFolder, newFile);
        // renameTo reports failure only by returning false, which is logged and returned.
        exito = fichero1.renameTo(fichero2);
        if (!exito) {
            System.out.println("Error intentando cambiar el nombre de fichero");
            System.out.println(oldFile+" ->"+newFile);
        }
        return exito;
    }

    public static boolean zipFile(String fileName) throws IOException {
        boolean exito = false;
        String filePath = DraletraUtilJsf.getConfigProp("path.image");
        File targetFolder = new File(filePath);
        try {
            // The archive is written to pruzip.zip relative to the process working directory, not
            // the image folder, and holds one entry named fileName.
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream("pruzip.zip"));
            InputStream inputStream = new FileInputStream(resolveInFolder(targetFolder, fileName));
            ZipEntry entrada = new ZipEntry(fileName);
            zip.putNextEntry(entrada);
            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) != -1) {
                zip.write(bytes, 0, read);
            }
            inputStream.close();
            zip.closeEntry();
            zip.close();
            exito = true;
        } catch (IOException e) {
            System.out.println("Error al comprimir el archivo "+fileName);
        }
        return exito;
    }

    // devuelve el fichero dentro de la carpeta base, o falla si la ruta sale de ella
    private static File resolveInFolder(File targetFolder, String fileName) throws IOException {
        // Both paths are made canonical so .. segments and symbolic links are resolved before the
        // comparison.
        File base = targetFolder.getCanonicalFile();
        File target = new File(targetFolder, fileName).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling such as img2 from passing as inside img; it also
        // means the base folder itself is rejected.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!target.getPath().startsWith(basePath)) {
            throw new IOException("Ruta fuera del directorio de destino: " + fileName);
        }
        return target;
    }

    // si no existe el path, lo crea
    public static boolean checkPath(File targetFolder, String fileName) throws IOException {
        resolveInFolder(targetFolder, fileName);
        boolean exito = true;
        // Empty for a plain name without folders, in which case pathOutput is the base folder
        // itself.
        String filePath = FilenameUtils.getPath(fileName);
        File pathOutput = new File(targetFolder, filePath);
        if (!pathOutput.exists()) {
            // mkdirs also creates missing parent folders; a false result is logged and returned.
            exito = pathOutput.mkdirs();
            if (!exito) {
                System.out.println("Error intentando crear el directorio para el fichero");
                System.out.println("mkdirs: "+filePath);
            }
        }
        return exito;
    }

}
