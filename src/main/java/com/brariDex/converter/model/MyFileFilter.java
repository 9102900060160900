package com.brariDex.converter.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.filechooser.FileFilter;

/**
 * This is a client class which overrides standard FileFilter class.
 */

public class MyFileFilter extends FileFilter {

    private static String TYPE_UNKNOWN = "Type Unknown";
    private static String HIDDEN_FILE = "Hidden File";
    /**
     * Keys are lower-case extensions without the dot; only key presence matters, the value is
     * always this filter.
     */
    private Hashtable filters = null;
    private String description = null;
    private String fullDescription = null;    
    private boolean useExtensionsInDescription = true;

    /**
     * Relative to the process's working directory; read by every constructor and rewritten by
     * writeConfFile.
     */
    private final String CONFFILE = "..\\conf\\main.conf";
    private Properties props = null;
    /**
     * Static, so all filters share the last directory read. It becomes null when the conf file has
     * no "pwd" key, and JFileChooser then opens the user's default directory.
     */
    private static String presentWorkingDirectory = "";

    public MyFileFilter() {
        // Every constructor reaches this one, so the conf file is always read; the others read it
        // again.
        this.filters = new Hashtable();
        getPresentWorkingDirectoryFromFile(CONFFILE);
    }

    /**
     * This is the constructor. A single extension constructor is called if you only want
     * to filter files with one extension.
     *
     * @param extension A file extension
     */    

    public MyFileFilter(String extension) {
        this(extension, null);
        getPresentWorkingDirectoryFromFile(CONFFILE);
    }

    /**
     * This is the constructor. This constructor is called if you want to set both extension and 
     * description for a file
     *
     * @param extension A file extension
     * @param description The description of a file
     */

    public MyFileFilter(String extension, String description) {
        this();
        getPresentWorkingDirectoryFromFile(CONFFILE);
        if (extension != null) {
            addExtension(extension);
        }
        if (description != null) {
            setDescription(description);
        }
    }

    /**
     * This constructor is called if you only want to filter files with multiple extensions.
     *
     * @param filters A multiple file extensions
     */    

    public MyFileFilter(String[] filters) {
        this(filters, null);
        getPresentWorkingDirectoryFromFile(CONFFILE);
    }
  
    /**
     * This constructor is called if you only want to filter files with multiple extensions and description
     *
     * @param filters A multiple file extensions
     * @param description perticular description for these extensions
     */

    public MyFileFilter(String[] filters, String description) {
        this();
        // A null array or a null element throws NullPointerException.
        for (int i = 0; i < filters.length; i++) {
            addExtension(filters[i]);
        }
        if (description != null) {
            setDescription(description);
        }
    }

    /**Methode to get and set value for present working directory */    

    private void getPresentWorkingDirectoryFromFile(String fileName){

        props = new Properties();
        try {
            FileInputStream fis = new FileInputStream(CONFFILE);
            props.load(fis);
            fis.close();
            // getProperty returns null when the key is missing; if loading fails, the previous
            // value stays.
            presentWorkingDirectory = props.getProperty("pwd");
        }
        catch (IOException io) {
            System.out.println("Could not load file " + CONFFILE);
        }
        System.out.println(presentWorkingDirectory);
    }

    /**Methode that returns the present working directory*/    

    public String getPWD(){

        return presentWorkingDirectory;
    }

    /**Methode to return whether to accept the all files or not*/

    public boolean accept(File file) {

        if (file != null) {
            // Directories always pass so the user can browse into them.
            if (file.isDirectory()) {
                return true;
            }
            // Matching ignores case because getExtension and addExtension both lower-case, e.g.
            // "Page.HTML" matches "html".
            if (getExtension(file) != null && filters.get(getExtension(file))!=null) {
              return true;
            }
        }
        return false;
    }

    /**
     * Return the extension portion of the file's name.
     *
     * @param file the relevant file
     * @return file extension
     */

    public String getExtension(File file) {

        if (file != null) {
            String filename = file.getName();
            int i = filename.lastIndexOf('.');
            // i > 0 rejects names starting with a dot, like ".profile", and the upper bound
            // rejects a trailing dot; "a.tar.gz" yields "gz".
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i+1).toLowerCase();
            }
        }
        return null;
    }

    /**
     * Add an extension to the file filter
     *
     * @param extension An extension
     */

    public void addExtension(String extension) {

        if (filters == null) {
            filters = new Hashtable(5);
        }
        // Adding an extension twice keeps one entry; the cached description is reset so it lists
        // the new extension.
        filters.put(extension.toLowerCase(), this);
        fullDescription = null;
    }

    /**
     * Return the full description of this filter.
     *
     * @return A description of this filter
     */

    public String getDescription() {

        // Built once and cached; setDescription, setExtensionListInDescription and addExtension
        // clear the cache.
        if (fullDescription == null) {
            if (description == null || isExtensionListInDescription()) {
                fullDescription = ((description == null) ? "(" : description + " (");
                // Gives e.g. "HTML files (.html, htm)"; the order comes from the Hashtable and is
                // unspecified. At least one extension is needed, since nextElement on an empty
                // table throws NoSuchElementException.
                Enumeration extensions = filters.keys();
                if (extensions != null) {
                    fullDescription += "." + extensions.nextElement();
                    while (extensions.hasMoreElements()) {
                        fullDescription += ", " + extensions.nextElement();
                    }
                }
                fullDescription += ")";
            }
            else {
                fullDescription = description;
            }
        }
        return fullDescription;
    }
  
    /**Methode to set discription*/    

    public void setDescription(String description) {

        this.description = description;
        fullDescription = null;
    }

    public void setExtensionListInDescription(boolean b) {

        useExtensionsInDescription = b;
        fullDescription = null;
    }

    public boolean isExtensionListInDescription() {
        return useExtensionsInDescription;
    }

    /**Methode to write present working directory into a external file*/ 

    public void writeConfFile(String directory) {
    
        // Properties.load treats a backslash as an escape, so backslashes are written as slashes,
        // e.g. C:\docs\web becomes C:/docs/web.
        String newDir = replaceString(directory, "\\", "/");
        System.out.println(newDir);        

        try {    
            // false overwrites the whole file; the autoflush PrintWriter pushes each println out.
            FileWriter fw = new FileWriter(CONFFILE, false);
            PrintWriter writer = new PrintWriter(fw, true);

            // Lines starting with # are comments to Properties.load; the embedded "\n\n" only adds
            // blank lines.
            writer.println("#This is the main configuration file of the HTML-TWiki converter\n\n");        
            writer.println("#present working directory");            
            writer.println("pwd=" + newDir);
            writer.close();

        }
        catch (IOException e) {
            System.out.println("Could not write to file " + CONFFILE);
        }
    }

    private String replaceString(String str, String sfrom, String sto) {

        // Replaces every occurrence, rescanning from the start after each one. sfrom must be
        // non-empty and sto must not contain it, or the loop never ends.
        int start = str.indexOf(sfrom);
        String newStrPart = "";
        String tmpStrcpy = "";        
        String tmpStr = str;
    
        while (start != -1) {
            newStrPart = tmpStr.substring(0, start);
            tmpStrcpy = tmpStr.substring(start + sfrom.length());
            tmpStr = newStrPart + sto + tmpStrcpy;
            start = tmpStr.indexOf(sfrom);
        }
        return tmpStr;
    } 
}
