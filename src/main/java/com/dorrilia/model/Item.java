package com.dorrilia.model;

/**
 * A photo or an album of the picker: its name, the path of the file (the album's first photo
 * for an album), the path of the folder (the file again for a photo) and its place in the tray.
 */
public class Item {
    private String name;
    private String pathFile;
    private String pathFolder;
    private int id;

    public Item(String name, String pathFile, String pathFolder) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public void setId(int id) {
        this.id = id;
    }
}
