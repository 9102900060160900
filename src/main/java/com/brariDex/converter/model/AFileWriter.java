package com.brariDex.converter.model;

import java.awt.FileDialog;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * This class handles all the interaction with the file system.
 */
public class AFileWriter {

    /**
     * Stays null when the save dialog is cancelled; writeFileContent then throws.
     */
    private String absoluteFileName;
    private String fileExtension;
    private JFileChooser fileChooser = null;
    private File myFile = null;
    private FileDialog fileDialog;

    /**
     * This constructor shows a save dialog and stores the name of the selected file
     * @param frame The parent frame of the dialog
     * @param extension The extension of the file
     * @param description The description of the file
     */        

    public AFileWriter(JFrame frame, String[] extension, String description) {
        // Needs at least one extension; an empty array throws ArrayIndexOutOfBoundsException.
        fileExtension = extension[0];
        // Only the first extension is filtered on, so with {"html", "htm"} the dialog lists .html
        // files only.
        MyFileFilter filter = new MyFileFilter(fileExtension, description);
        fileChooser = new JFileChooser(filter.getPWD());
        fileChooser.setDialogTitle("Save as");
        fileChooser.setVerifyInputWhenFocusTarget(true);
        fileChooser.setFileFilter(filter);

        if (fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            myFile = fileChooser.getSelectedFile();
            // Only the file name is checked for a dot: "page" becomes "page.html", while
            // "page.txt" is kept as typed.
            if (myFile.getName().indexOf('.') == -1) {
                absoluteFileName = myFile.getAbsolutePath() + "." + fileExtension;
                }
            else {
                absoluteFileName = myFile.getAbsolutePath();
            }

            // Store the directory so the next dialog opens there.
            filter.writeConfFile(fileChooser.getCurrentDirectory().toString());
        }
    }

    /**
     *@param absoluteFileName The absolute file name of the file
     */    

    public AFileWriter(String absoluteFileName) {
            this.absoluteFileName = absoluteFileName;
    }

    /**
     * This method write the content of the textArea into the file name specified
     * @param textArea The JTextArea of which the content needs to be written into a file
     */

    public void writeFileContent(JTextArea textArea) throws Exception {

        // A missing name is thrown; I/O failures below are printed to the console and passed on.
        if (absoluteFileName == null) {
            throw new Exception("Filename not available Exception");
        }

        File file = new File(absoluteFileName);

        try {
            // Opening a FileWriter truncates an existing file, so the text area replaces its whole
            // content.
            FileWriter writer = new FileWriter(file);
        
            try {
                writer.write(textArea.getText());
                writer.flush();
            }

            catch (IOException ex) {
                System.out.println("Cannot Save File! " + ex.toString());            
                throw ex;
            }

            finally {
                writer.close();
            }

        }

        catch (IOException e) {
            System.out.println("The file was not found " + e.toString());
            throw e;
        }
    }
 
    /**
     * This method writes the content of the textArea into a temp file that is deleted on exit
     * @param textArea The JTextArea of which the content needs to be written into the temp file
     */    

    public void writeTempFile(JTextArea textArea) {

        // Fixed name resolved against the process's working directory; each call overwrites the
        // previous temp file.
        File file = new File(".\\temp.html");
        // Registered before writing; the file is removed when the JVM exits normally.
        file.deleteOnExit();

        try {
            FileWriter writer = new FileWriter(file);
        
            try {
                writer.write(textArea.getText());
                writer.flush();
                writer.close();
            }

            catch (IOException e1) {
                System.out.println("Cannot Save Temp File! " + e1.toString());            
            }
        }

        catch (IOException e2) {
            System.out.println("The file was not found " + e2.toString());
        }
    }

    public void setFilename(String fileName) {
        absoluteFileName = fileName;
    }

    public String getAbsoluteFilename() {
        return (absoluteFileName);
    }
}
