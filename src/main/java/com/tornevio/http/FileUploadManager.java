/*
 * Turns a file path's extension into a type label: jpg, png and mp4 give an empty string, Office
 * and PDF extensions give fixed labels, and other extensions come back uppercased.
 */
package com.tornevio.http;

/**
 * 文件上传管理器
 */

public class FileUploadManager {
    private String getFileType(String filePath) {
        // 获得文件后缀名
        int lastIndexOf = filePath.lastIndexOf(".");
        // A path with no dot, or with its only dot at index 0, yields ""; for example "a/b.DOCX"
        // gives suffix "docx", then "WORD".
        if (lastIndexOf > 0) {
            String suffix = filePath.substring(lastIndexOf).replace(".", "").toLowerCase();
            return getPrefix(suffix);
        }
        return "";
    }

    public String getPrefix(String fileType) {
        String type;
        // Matching is case-sensitive, so "PNG" falls to default and returns "PNG".
        switch (fileType) {
            case "jpg":
            case "png":
                type = "";
                break;
            case "ppt":
            case "pptx":
                type = "PPT";
                break;
            case "doc":
            case "docx":
                type = "WORD";
                break;
            case "pdf":
                type = "PDF";
                break;
            case "mp4":
                type = "";
                break;
            default:
                type = fileType.toUpperCase();
        }
        return type;
    }

}
