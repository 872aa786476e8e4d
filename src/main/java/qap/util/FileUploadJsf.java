/*
 * Saves an uploaded file under the name given by the upload component's fileName attribute,
 * keeping the uploaded file's lowercased extension, and reports the result as a page message.
 */
package qap.util;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

import draletra.util.DraletraUtilJsf;

import qap.crud.JsfUtil;

public class FileUploadJsf {

    public void handleFileUpload(FileUploadEvent event) {
        String fileNameOriginal = event.getFile().getFileName().toLowerCase();
        String fileName = (String) event.getComponent().getAttributes().get("fileName");
        // Null when the fileName attribute is missing, which the next check reports; for example
        // Foto.JPG with fileName logo gives logo.jpg.
        String fullFileName = FileUtil.getFullName(fileNameOriginal, fileName);
        if (fileName != null) {
            UploadedFile file = event.getFile();
            if (FileUtil.saveFile(file, fullFileName)) {
                JsfUtil.addSuccessMessage(fileNameOriginal+" se ha subido como "+fullFileName);
                // The database link is updated only after the file has been written.
                DraletraUtilJsf.updateDbFileLink(fullFileName);
            } else {
                JsfUtil.addErrorMessage("Error al grabar el archivo "+fullFileName);
            }
        } else {
            JsfUtil.addErrorMessage("Error al obtener el nombre del archivo de Destino");
        }
    }

}
