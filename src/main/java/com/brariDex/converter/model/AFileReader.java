package com.brariDex.converter.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 *This class handles all the interaction with the file system.
 */
public class AFileReader {

    /**
     * Stays empty when the open dialog is cancelled.
     */
    private String absoluteFileName = "";
    private JFileChooser fileChooser = null;
    private File myFile = null;

    /**
     * This constructor shows an open dialog and stores the name of the selected file
     * @param frame The parent frame of the dialog
     * @param extension The extension of the file
     * @param description The description of the file
     */    

    public AFileReader(JFrame frame, String[] extension, String description) {

        MyFileFilter filter = new MyFileFilter(extension, description);
        // The dialog starts in the directory last stored in the conf file by MyFileFilter.
        fileChooser = new JFileChooser(filter.getPWD());
        fileChooser.setDialogTitle("Open");
        fileChooser.setVerifyInputWhenFocusTarget(true);
        fileChooser.setFileFilter(filter);


        if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            myFile = fileChooser.getSelectedFile();
            if (myFile.getAbsolutePath().indexOf('.') == -1) {
                // A path with no dot gets the first extension added, e.g. "notes" with {"html",
                // "htm"} becomes "notes.html"; an empty array adds only the dot.
                absoluteFileName = myFile.getAbsolutePath() + "." + (extension.length > 0 ? extension[0] : "");
            }
            else {
                absoluteFileName = myFile.getAbsolutePath();
            }
            // Store the directory so the next dialog opens there.
            filter.writeConfFile(fileChooser.getCurrentDirectory().toString());
        }
    }
        
    /**
     *@param fileName The absolute file name of the file (not used)
     */    

    public AFileReader(String fileName){
        ;        
    }

    /**
     * This method returns the content of the fileName
     * @return Content of the file
     */

    public String getFileContent() throws Exception {

        if (absoluteFileName == null) {
            throw new Exception("No file selected");
        }

        File file = new File(absoluteFileName);
        FileReader reader = null;
        String s = "";
        String fullString = "";

        try {
            reader = new FileReader(file);

            BufferedReader in = new BufferedReader(reader);        
            // readLine strips the line terminator and returns null at end of file, which ends the
            // loop.
            do {
                try {
                    s = in.readLine();
                }

                catch (IOException e) {
                    System.out.println("IO exception caught");
                    throw e;
                    }
                if (s != null) {
                    // The stripped terminator comes back as "\n", so "\r\n" files return with "\n"
                    // and a last line without a newline gains one.
                    fullString = fullString.concat(s);
                    fullString = fullString.concat("\n");
                }
            }
            while (s != null);
            in.close();
        }

        catch (FileNotFoundException e) {
            // The empty name left by a cancelled dialog yields an empty string; a chosen file that
            // cannot be read is passed on, as are read errors.
            System.out.println("The file was not found");
            if (!absoluteFileName.equals("")) {
                throw e;
            }
            }

        return (fullString);
    }

    /**
     * This method returns the absolute file name of the file.
     */    

    public String getAbsoluteFileName() {
        return absoluteFileName;
    }
}
