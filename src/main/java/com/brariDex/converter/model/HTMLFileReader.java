package com.brariDex.converter.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * This class handles all the interaction to the file system.
 */

public class HTMLFileReader {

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
    
    public HTMLFileReader(JFrame frame, String[] extension, String description) {

        MyFileFilter filter = new MyFileFilter(extension, description);
        // The dialog opens in the directory last saved to the conf file by MyFileFilter.
        fileChooser = new JFileChooser(filter.getPWD());
        fileChooser.setDialogTitle("Open");
        fileChooser.setVerifyInputWhenFocusTarget(true);
        fileChooser.setFileFilter(filter);

        if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            myFile = fileChooser.getSelectedFile();
            if (myFile.getAbsolutePath().indexOf('.') == -1) {
                // Without a dot the first extension is appended, e.g. "index" with {"html", "htm"}
                // gives "index.html"; an empty array appends only the dot.
                absoluteFileName = myFile.getAbsolutePath() + "." + (extension.length > 0 ? extension[0] : "");
            }
            else {
                absoluteFileName = myFile.getAbsolutePath();
            }
            // Saved so the following dialog starts in this directory.
            filter.writeConfFile(fileChooser.getCurrentDirectory().toString());
        }
    }

    /**
     *@param fileName The absolute file name of the file (not used)
     */    

    public HTMLFileReader(String fileName){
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
            // The loop stops when readLine returns null at end of file; it strips each line
            // terminator.
            do {
                try {
                    s = in.readLine();
                }

                catch (IOException e) {
                    System.out.println("IO exception caught");
                }

                if (s != null) {
                    // Each line gets "\n" back, so "\r\n" endings become "\n" and an unterminated
                    // last line gains one.
                    fullString = fullString.concat(s);
                    fullString=fullString.concat("\n");
                }
            }
            while (s != null);
            in.close();
        }
        catch (FileNotFoundException e) {
            // A missing file, including the empty name from a cancelled dialog, returns an empty
            // string instead of throwing.
            System.out.println("The file was not found");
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
