/*
 * Manages the app's storage folders and free-space figures, plus a scan-and-delete cleaner for
 * cached images and mp4 files, and helpers for paths, copying and the media library. getInstance
 * creates the single instance and sets the folder names. initCacheDir joins those names onto
 * external storage, or onto the system root and the internal cache folder when storage is not
 * mounted. Each folder getter reruns initCacheDir when its folder is null or gone. The cleaner
 * keeps its state in fields: initCacheDir fills the folder list, scanCleanableImages walks it into
 * a file list and a running byte total, and clearImages deletes that list. stopClean can end the
 * deletion early, and progress goes to an OnClearCallback.
 */
package com.tornevio.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tornevio.utils.log.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtilNew {

    /**
     * The pattern allows zero digits, so an empty string returns true, "123" returns true and
     * "12a" returns false. The pattern is compiled again on every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private static FileUtilNew fileUtil;

    private FileUtilNew() {
    }

    /**
     * The instance is created lazily on the first call. Every call also resets the folder names
     * through setCacheDirByLanguage, so getInstance must run before initCacheDir or any static
     * getter that calls through fileUtil.
     */
    public static FileUtilNew getInstance() {
        if (fileUtil == null) {
            fileUtil = new FileUtilNew();
        }
        setCacheDirByLanguage();
        return fileUtil;
    }

    /**
     * These folders are rebuilt by initCacheDir and are only valid after it has run. The static
     * ones are shared with the static getters.
     */
    private File userFile;
    private File devicesFile;
    private File compressFile;
    private File logFile;
    private static File imageFile;
    // 缓存目录
    private static File mCacheDir;
    // 外存缓存目录
    private static File mSDCacheDir;

    private File downloadFile;
    private File bufferFile;
    private static File dataFile;
    private static File videoFile;
    private static File photoFile;
    private static String videoPath = "";
    public final static String CACHE_TAG = "cache";
    // 原始类型
    public static final String typeText = "txt_TXT|bat_BAT|bas_BAS|prg_PRG|cmd_CMD|rtf_RTF|ini_INI|log_LOG|dat_DAT|bin_BIN|hex_HEX|lrcx_LRCX|epub_EPUB|umd_UMD";
    /**
     * Each type list is a "|"-separated run of "ext_EXT" pairs. checkFile compares only the
     * lower-case half before "_", so the upper-case half never changes a match.
     */
    public static final String typeHtml = "xhtml_XHTML|asp_ASP|xml_XML|css_CSS|jsp_JSP|dtd_DTD|xsl_XSL|php_PHP|rb_RB|java_JAVA|cpp_CPP|hpp_HPP|mak_MAK|prj_PRJ|chm_CHM";
    public static final String typeImg = "bmp_BMP|jpg_JPG|jpeg_JPEG|gif_GIF|png_PNG|ico_ICO";
    public static final String typeMusic = "mp3_MP3|adts_ADTS|ac3_AC3|aiff_AIFF|aifc_AIFC|caf_CAF|m4a_M4A|snd_SND|au_AU|sd2_SD2|wav_WAV|wma_WMA|flac_FLAC|ape_APE|aac_AAC|midi_MIDI|ogg_OGG|amr_AMR|dac_DAC|cda_CDA|sam_SAM|svx_SVX|vox_VOX|dwd_DWD|vce_VCE|smp_SMP|voc_VOC";
    public static final String typeVideo = "3gp_3GP|3gpp2_3GPP2|mp4_MP4|wmv_WMV|asf_ASF|avi_AVI|mov_MOV|rmvb_RMVB|rm_RM|swf_SWF|flv_FLV|mkv_MKV|m4v_M4V|mpv_MPV|webm_WEBM|mpg_MPG|f4v_F4V|qt_QT|mpeg4_MPEG4|3g2_3G2|tp_TP|vob_VOB|svcd_SVCD|dvd_DVD";
    public static final String typeExcel = "xls_XLS|xlsx_XLSX|xlsm_XLSM|xltx_XLTX|xltm_XLTM|xlsb_XLSB|xlam_XLAM";
    public static final String typeWord = "doc_DOC|dot_DOT|docx_DOCX|docm_DOCM|dotx_DOTX|dotm_DOTM|wps_WPS";
    public static final String typePpt = "ppt_PPT|pptx_PPTX|pptm_PPTM|ppsx_PPSX|ppsm_PPSM|potx_POTX|potm_POTM|ppam_PPAM";
    public static final String typePdf = "pdf_PDF";
    public static final String typeUrl = "url_URL";
    public static final String typeZip = "apk_APK|iso_ISO|exe_EXE|img_IMG"
            + "|000_000|001_001|7z_7Z|ace_ACE|ain_AIN|alz_ALZ|apz_APZ|arc_ARC|ari_ARI|arj_ARJ|axx_AXX|bhx_BHX|boo_BOO|bza_BZA|bz2_BZ2|bzip2_BZIP2|c00_C00|c01_C01|c02_C02|cab_CAB|car_CAR|cbr_CBR"
            + "|cbz_CBZ|cp9_CP9|cpgz_CPGZ|cpt_CPT|dar_DAR|dd_DD|deb_DEB|dgc_DGC|dist_DIST|ecs_ECS|efw_EFW|fdp_FDP|gca_GCA|gzip_GZIP|ha_HA|hbc2_HBC2|hbe_HBE"
            + "|hki1_HKI1|hki2_HKI2|hki3_HKI3|hpk_HPK|hyp_HYP|ice_ICE|imp_IMP|ipg_IPG|ipk_IPK|ish_ISH|jar_JAR|jgz_JGZ|jic_JIC|kgb_KGB|lbr_LBR|lha_LHA"
            + "|lnx_LNX|lqr_LQR|lzh_LZH|lzma_LZMA|lzo_LZO|lzx_LZX|md_MD|mint_MINT|mou_MOU|mpkg_MPKG|mzp_MZP|nz_NZ|p7m_P7M|package_PACKAGE|pae_PAE|pak_PAK|paq6_PAQ6"
            + "|paq7_PAQ7|paq8_PAQ8|par2_PAR2|pbi_PBI|pcv_PCV|pea_PEA|pf_PF|pim_PIM|pit_PIT|piz_PIZ|pkg_PKG|pup_PUP|puz_PUZ|pwa_PWA|qda_QDA|r00_R00|r01_R01|r02_R02"
            + "|r03_R03|rar_RAR|rk_RK|rnc_RNC|rpm_RPM|rte_RTE|rz_RZ|rzs_RZS|s00_S00|s01_S01|s02_S02|s7z_S7Z|sar_SAR|sdn_SDN|sea_SEA|sfs_SFS|sfx_SFX|shar_SHAR"
            + "|shk_SHK|shr_SHR|sit_SIT|sitx_SITX|spt_SPT|sqx_SQX|sqz_SQZ|tar_TAR|tbz2_TBZ2|tgz_TGZ|tlz_TLZ|uc2_UC2|uha_UHA|uue_UUE|vsi_VSI|wad_WAD|war_WAR|wot_WOT"
            + "|xef_XEF|xez_XEZ|xpi_XPI|xxe_XXE|yz_YZ|zap_ZAP|zfsendtotarget_ZFSENDTOTARGET|zipx_ZIPX|zix_ZIX|zoo_ZOO|zz_ZZ";
    /**
     * 可清理的文件夹
     */
    private List<File> sCleanableFolder = null;
    /**
     * 可清理的照片缓存文件路径
     */
    private List<File> sCleanableFiles = null;

    /**
     * This getter and the ones below it share one rule: a null or deleted folder triggers a full
     * initCacheDir, which rebuilds and recreates every folder, not just the one asked for.
     */
    public File getDevicesFile() {
        if (devicesFile == null || !devicesFile.exists()) {
            initCacheDir();
        }
        return devicesFile;
    }

    public File getCompressFile() {
        if (compressFile == null || !compressFile.exists()) {
            initCacheDir();
        }
        return compressFile;
    }

    public File getLogFile() {
        if (logFile == null || !logFile.exists()) {
            initCacheDir();
        }
        return logFile;
    }

    public File getImageFile() {
        if (imageFile == null || !imageFile.exists()) {
            initCacheDir();
        }
        return imageFile;
    }

    // 锁
    private static Object lock = new Object();
    /**
     * 缓存数据文件夹
     */
    private static String dataPath = "";
    /**
     * 多媒体文件下载存放位置
     */
    private static String downloadPath = "";
    /**
     * 多媒体配置文件夹
     */
    private static String bufferPath = "";
    /**
     * 多媒体图片路径
     */
    private static String photoPath = "";
    /**
     * 多媒体图片路径
     */
    private static String imagePath = "";

    /**
     * These fixed names are the last path segment of each media folder. Because initCacheDir
     * builds paths from them, they must be set before it runs.
     */
    private static void setCacheDirByLanguage() {
        bufferPath = "buffer";
        dataPath = "data";
        photoPath = "photo";
        videoPath = "video";
        downloadPath = "download";
        imagePath = "downloadImages";
    }

    /**
     * 检查初始化缓存目录
     */
    public void initCacheDir() {
        calcAvailableSpare();
        // 获取缓存根目录

        mCacheDir = Utils.getContext().getFilesDir();

        // With storage mounted, the cache uses the app's external cache folder, and each media
        // folder sits directly under the external storage root.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 外存缓存目录
            mSDCacheDir = Utils.getContext().getExternalCacheDir();

            // getExternalCacheDir can return null, so the cache falls back to a fixed folder under
            // the external root whose last segment is CACHE_TAG. The log and download paths below
            // depend on that segment.
            if (mSDCacheDir == null) {
                mSDCacheDir = new File(Environment.getExternalStorageDirectory(), "com.haier.tornevio" + "/" + CACHE_TAG);
            }

            // 外存数据目录
            dataFile = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + dataPath);
            bufferFile = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + bufferPath);
            videoFile = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + videoPath);
            photoFile = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + photoPath);
            downloadFile = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + downloadPath);
            imageFile = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + imagePath);


        } else { // 外存不可用时处理方法
            // Without mounted storage the cache falls back to the internal cache folder, and media
            // folders are built on the system root path.
            mSDCacheDir = Utils.getContext().getCacheDir();
            // 外存数据目录
            dataFile = new File(Environment.getRootDirectory().getPath()
                    + "/" + dataPath);
            bufferFile = new File(Environment.getRootDirectory().getPath()
                    + "/" + bufferPath);

            videoFile = new File(Environment.getRootDirectory().getPath()
                    + "/" + videoPath);
            photoFile = new File(Environment.getRootDirectory().getPath()
                    + "/" + photoPath);
            downloadFile = new File(Environment.getRootDirectory().getPath()
                    + "/" + downloadPath);
            imageFile = new File(Environment.getRootDirectory().getPath()
                    + "/" + imagePath);
        }

        // mkdirs creates any missing parents, and its result is not checked, so a folder that
        // cannot be created stays missing. The matching getter will then rerun initCacheDir on its
        // next call.
        if (!mSDCacheDir.exists()) {
            mSDCacheDir.mkdirs();
        }

        if (!dataFile.exists()) {
            dataFile.mkdirs();
        }
        if (!bufferFile.exists()) {
            bufferFile.mkdirs();
        }
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }

        // java.io.File resolves a child that starts with a separator against the parent, so
        // "/user" becomes a "user" folder inside mSDCacheDir rather than a root path.
        userFile = new File(mSDCacheDir, "/user");
        devicesFile = new File(mSDCacheDir, "/devices");
        compressFile = new File(mSDCacheDir, "/compress");
        // String.replace swaps every occurrence of CACHE_TAG in the absolute path. For example,
        // ".../files/pkg/cache" becomes ".../files/pkg/log", a sibling of the cache folder.
        logFile = new File(mSDCacheDir.getAbsolutePath().replace(
                CACHE_TAG, "log"));
        // This overwrites the downloadFile built from downloadPath above, so getDownload returns
        // this sibling of the cache folder, not the folder under the storage root.
        downloadFile = new File(mSDCacheDir.getAbsolutePath().replace(CACHE_TAG, "downloadFile"));

        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }

        if (!userFile.exists()) {
            userFile.mkdir();
        }
        if (!devicesFile.exists()) {
            devicesFile.mkdirs();
        }

        if (!logFile.exists()) {
            logFile.mkdirs();
        }
        if (!compressFile.exists()) {
            compressFile.mkdir();
        }
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }

        // The list is cleared before it is refilled, so repeated initCacheDir calls leave exactly
        // two entries: the cache folder and the download folder.
        if (sCleanableFolder == null) {
            sCleanableFolder = new ArrayList<File>();
        }
        sCleanableFolder.clear();
        sCleanableFolder.add(mSDCacheDir);
        sCleanableFolder.add(downloadFile);
    }

    /**
     * This is static but calls through fileUtil, so it needs an earlier getInstance call whenever
     * the folder has to be rebuilt.
     */
    public static File getVideoFile() {
        if (videoFile == null || !videoFile.exists()) {
            fileUtil.initCacheDir();
        }
        return videoFile;
    }

    public File getDownload() {
        if (downloadFile == null || !downloadFile.exists()) {
            fileUtil.initCacheDir();
        }
        return downloadFile;
    }

    /**
     * Returns the bare folder name set by setCacheDirByLanguage, not a full path.
     */
    public static String getSDEventHDPath() {
        return videoPath;
    }

    /**
     * Like getVideoFile, this rebuilds through the singleton and relies on getInstance having been
     * called.
     */
    public static File getmSDCacheDir() {
        if (mSDCacheDir == null || !mSDCacheDir.exists()) {
            fileUtil.initCacheDir();
        }
        return mSDCacheDir;
    }

    public File getmCacheDir() {
        if (mCacheDir == null || !mCacheDir.exists()) {
            fileUtil.initCacheDir();
        }
        return mCacheDir;
    }

    public File getDataFile() {
        if (dataFile == null || !dataFile.exists()) {
            fileUtil.initCacheDir();
        }
        return dataFile;
    }

    public File getPhotoFile() {
        if (photoFile == null || !photoFile.exists()) {
            fileUtil.initCacheDir();
        }
        return photoFile;
    }

    public File getBufferFile() {
        if (bufferFile == null || !bufferFile.exists()) {
            fileUtil.initCacheDir();
        }
        return bufferFile;
    }

    public long getAvailableSpare() {
        return calcAvailableSpare();
    }

    /**
     * The scan runs asynchronously, and the listener is empty, so callers are not told when the
     * file has been indexed.
     */
    public void updateGallery(String filename) {
        MediaScannerConnection.scanFile(Utils.getContext(), new String[] { filename }, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * 计算可用的外存容量（MB）
     */
    public long calcAvailableSpare() {

        // Stays 0 if StatFs or the storage query throws, so callers cannot tell a failure from a
        // full disk.
        long available = 0;
        try {
            String path = "";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory().getPath();
            } else { // 外存不可用时处理方法
                path = Environment.getDataDirectory().getPath();
            }

            // 取得sdcard文件路径
            StatFs statFs = new StatFs(path);

            // When storage is not mounted, the figure measures the data partition instead, so the
            // number may describe a different volume than the cache folders use.
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();

            // Bytes to whole MB by integer division, which truncates. 4096-byte blocks × 262,400
            // free = 1,074,790,400 bytes = 1025 MB. blockSize is a long, so the product does not
            // overflow int.
            available = blockSize * availableBlocks / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return available;
    }

    /**
     * 计算可用的外存容量（字节）
     */
    public long calcAvailableLongSize() {

        // Same volume choice as calcAvailableSpare, but in bytes. For example, 4096-byte blocks ×
        // 262,400 free blocks returns 1,074,790,400. It returns 0 on any exception.
        long available = 0;
        try {
            String path = "";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory().getPath();
            } else { // 外存不可用时处理方法
                path = Environment.getDataDirectory().getPath();
            }

            // 取得sdcard文件路径
            StatFs statFs = new StatFs(path);

            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();

            available = blockSize * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return available;
    }

    /**
     * 获取制定路径的父路径
     *
     * @param fullPath 完整路径
     * @return 以"/"结尾的父路径
     */
    public static String getParentPath(String fullPath) {
        // A null or empty path returns "/".
        if (TextUtils.isEmpty(fullPath)) {
            return "/";
        }

        // 去掉尾部/
        if (fullPath.endsWith("/")) {
            fullPath = fullPath.substring(0, fullPath.length() - 1);
        }
        // One trailing slash is removed first, then everything up to and including the last slash
        // is kept. "/a/b/" becomes "/a/b", which gives "/a/". "file.txt" has no slash, so it gives
        // "" and then "/".
        String parent = fullPath.substring(0, fullPath.lastIndexOf("/") + 1);

        if (TextUtils.isEmpty(parent)) {
            parent = "/";
        }
        return parent;
    }

    /**
     * 获取可清理的文件夹或者文件路径集合
     *
     * @return 可清理的文件夹路径集合
     */
    public List<File> getCleanableFolderPath() {
        // An empty or released list makes this rerun initCacheDir, which refills it with the cache
        // and download folders.
        if (null == sCleanableFolder || sCleanableFolder.size() == 0) {
            initCacheDir();
        }
        return sCleanableFolder;
    }

    /**
     * 记录扫描图片缓存所占空间大小
     */
    private static long sTotalCleanableSize = 0;

    /**
     * Scanning calls onScanCallback once per matched file and then onScanEnd once. Clearing calls
     * onCleanCallback once per file, with the cumulative size and count against the list size,
     * then ends with onCleanEnd or onCancel. Every callback runs on the thread that called the
     * scan or clear method.
     */
    public interface OnClearCallback {
        void onCleanCallback(long size, int count, int total);

        void onCleanEnd();

        void onCancel();

        void onScanCallback(long size, int count);

        void onScanEnd(long size, int count);
    }

    private OnClearCallback mClearCallback = null;
    /**
     * Set by stopClean and polled by clearImages before each file, so a stop takes effect between
     * deletions, not in the middle of one.
     */
    private boolean isStopClean = false;
    private boolean isCleaning = false;

    public void setOnClearCallback(OnClearCallback callback) {
        mClearCallback = callback;
    }

    /**
     * 释放进度监听和数据引用
     */
    public void releaseClearRes() {
        // Dropping both lists means the next scan or getCleanableFolderPath call rebuilds the
        // folder list through initCacheDir.
        sCleanableFolder = null;
        sTotalCleanableSize = 0;
        sCleanableFiles = null;
        isCleaning = false;
    }

    /**
     * 扫描可清理文件
     */
    public synchronized void scanCleanableImages() {
        CLog.d(CACHE_TAG, "Scan >>>> 可清理的文件夹个数："
                + (sCleanableFolder == null ? 0 : sCleanableFolder.size()));
        CLog.d(CACHE_TAG, " ---- Check callback:" + mClearCallback);
        // The flags and the total are reset first, so a scan after a cancelled or finished clear
        // starts from zero. Any earlier file list is cleared rather than appended to.
        isCleaning = false;
        isStopClean = false;
        sTotalCleanableSize = 0;
        if (null == sCleanableFolder || sCleanableFolder.size() == 0) {
            // 获取可清理的图片缓存路径
            initCacheDir();
        }

        if (null == sCleanableFiles) {
            sCleanableFiles = new ArrayList<File>();
        } else {
            sCleanableFiles.clear();
        }
        CLog.d(CACHE_TAG, " ----- sCleanableFiles->" + sCleanableFiles.size());
        // 逐个文件夹扫描
        for (File srcFile : sCleanableFolder) {
            if (null == srcFile) {
                continue;
            }
            if (srcFile.isDirectory()) {
                scanImagesInFolder(srcFile, sCleanableFiles);
            }
        }

        if (mClearCallback != null) {
            mClearCallback.onScanEnd(sTotalCleanableSize, sCleanableFiles.size());
        }
        CLog.e(CACHE_TAG, "Scan End >>>>>>>total size=" + sTotalCleanableSize
                + ";count=" + sCleanableFiles.size());
    }

    /**
     * Deletes the files gathered by the last scan, so scanCleanableImages must run first. An empty
     * or null list returns without calling onCleanEnd.
     */
    public void clearImages() {
        CLog.d(CACHE_TAG, "clearImages >>>>>");
        try {
            CLog.i(CACHE_TAG, " ----- check sCleanableFiles:"
                    + (null == sCleanableFiles ? "NULL" : sCleanableFiles.size()));
            if (null == sCleanableFiles || sCleanableFiles.size() == 0) {
                return;
            }
            // 删除文件
            File tempFile;
            int total = sCleanableFiles.size();
            int count = 0;
            long size = 0;
            isCleaning = true;
            Iterator<File> iterator = sCleanableFiles.iterator();
            while (iterator.hasNext()) {
                // The stop request empties the list and zeroes the total, so a later clear does
                // nothing until a new scan runs.
                if (isStopClean) {
                    isStopClean = true;
                    sCleanableFiles.clear();
                    sTotalCleanableSize = 0;
                    isCleaning = false;
                    CLog.e(CACHE_TAG, "Clear Cancel !!!");
                    if (mClearCallback != null) {
                        mClearCallback.onCancel();
                    }
                    return;
                } else {
                    tempFile = iterator.next();
                    if (null == tempFile) {
                        continue;
                    }
                    // The length is read before delete because a deleted file reports 0.
                    long fileSize = tempFile.length();
                    CLog.d(CACHE_TAG, "del->" + tempFile.getPath() + ";size-"
                            + fileSize);
                    // The delete result is ignored, so count, size and the progress callback
                    // advance even when a file could not be removed.
                    tempFile.delete();
                    count++;
                    sTotalCleanableSize = sTotalCleanableSize - fileSize;
                    size += fileSize;
                    if (mClearCallback != null) {
                        mClearCallback.onCleanCallback(size, count, total);
                    }
                    try {
                        // A 30 ms pause per file paces the progress callbacks. For example, 100
                        // files take at least 3 seconds, which gives stopClean a window between
                        // deletions.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                    }
                }
            }
            isCleaning = false;
            if (mClearCallback != null) {
                mClearCallback.onCleanEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e(CACHE_TAG, "isStop-" + isStopClean + ";" + e.getMessage());
        }
    }

    /**
     * During a clear, this only sets the flag, and clearImages itself calls onCancel at the next
     * file. When no clear is running, onCancel is called here at once.
     */
    public void stopClean() {
        if (isCleaning) {
            isStopClean = true;
            isCleaning = false;
        } else {
            if (mClearCallback != null) {
                mClearCallback.onCancel();
            }
        }
    }

    /**
     * 扫描缓存文件夹下的图片和短视频
     *
     * @param srcFolder     被扫描的文件夹
     * @param listCacheFile 扫描到的结果
     */
    private synchronized void scanImagesInFolder(File srcFolder,
                                                 List<File> listCacheFile) {
        // The walk is breadth-first: the direct children of srcFolder are handled first, then each
        // queued subfolder is listed in turn, and its subfolders are appended to the end of the
        // queue.
        LinkedList<File> folderQueue = new LinkedList<File>();
        // 获取缓存文件夹下全部文件
        File[] files = srcFolder.listFiles();
        File tempFile = null;
        for (int i = 0; i < files.length; i++) {
            tempFile = files[i];
            if (tempFile.isDirectory()) {
                folderQueue.add(tempFile);
            } else {
                // A file counts if either name check passes. Because both accept names with no
                // dot, any file without an extension is collected along with images and mp4 files.
                if (isImageFile(tempFile.getName())
                        || isTinyVideo(tempFile.getName())) {
                    sTotalCleanableSize += tempFile.length();
                    CLog.d(CACHE_TAG, "----1--->" + tempFile.getPath());
                    listCacheFile.add(tempFile);
                    if (mClearCallback != null) {
                        mClearCallback.onScanCallback(sTotalCleanableSize,
                                listCacheFile.size());
                    }
                }
            }
        }

        // ### 扫描子路径 ######
        CLog.d(CACHE_TAG,
                "**********SCAN-> 链表isEmpty：" + folderQueue.isEmpty()
                        + ";LOOP BEGIN >>");
        File queuedFile = null;
        while (!folderQueue.isEmpty()) {

            queuedFile = folderQueue.removeFirst();
            if (queuedFile.isDirectory()) {
                File[] subFiles = queuedFile.listFiles();
                // listFiles returns null for a folder that cannot be read, and that folder is
                // skipped.
                if (subFiles == null) {
                    continue;
                }
                for (int i = 0; i < subFiles.length; i++) {
                    tempFile = subFiles[i];
                    if (tempFile.isDirectory()) {
                        folderQueue.add(tempFile);
                    } else {
                        if (isImageFile(tempFile.getName())
                                || isTinyVideo(tempFile.getName())) {

                            sTotalCleanableSize += tempFile.length();
                            CLog.d(CACHE_TAG, "---2---->" + tempFile.getPath());
                            listCacheFile.add(tempFile);
                            if (mClearCallback != null) {
                                mClearCallback.onScanCallback(
                                        sTotalCleanableSize,
                                        listCacheFile.size());
                            }
                        }
                    }
                }
            } else if (isImageFile(queuedFile.getName())) {

                sTotalCleanableSize += queuedFile.length();
                CLog.d(CACHE_TAG, "----3--->" + queuedFile.getPath());
                listCacheFile.add(queuedFile);
                if (mClearCallback != null) {
                    mClearCallback.onScanCallback(sTotalCleanableSize,
                            listCacheFile.size());
                }
            }
        }
    }

    /**
     * 文件名没有后缀或为常见图片后缀时视为图片
     */
    private boolean isImageFile(String fileName) {
        boolean result = false;
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }

        // A name without any dot counts as an image, so extension-less cache files are included in
        // the cleanup.
        if (fileName.indexOf(".") == -1) {
            return true;
        }

        // The suffix checks are case-sensitive, so "photo.JPG" or "a.PNG" is not matched.
        if (fileName.endsWith(".jpg")) {
            result = true;
        } else if (fileName.endsWith(".jpeg")) {
            result = true;
        } else if (fileName.endsWith(".png")) {
            result = true;
        } else if (fileName.endsWith(".bmp")) {
            result = true;
        }
        return result;
    }

    /**
     * Shares the no-dot rule with isImageFile and accepts only a lower-case ".mp4" suffix.
     */
    private boolean isTinyVideo(String fileName) {
        boolean result = false;

        if (null == fileName || TextUtils.isEmpty(fileName)) {
            return result;
        }
        if (fileName.indexOf(".") == -1) {
            return true;
        }

        if (fileName.endsWith(".mp4")) {
            result = true;
        }
        return result;
    }

    /**
     * Each step divides by 1024 while the value is above 900, moving up one unit letter each time.
     * For example, 1,500,000 gives 1464.84 K and then 1.43 M, so the result is "1.43M". An input
     * of 950 gives "0.93K", and 500 stays "500B".
     */
    public static String getSizeString(long size) {
        float roundSize = size;
        String sizeString = "B";
        if (roundSize > 900) {
            sizeString = "K";
            roundSize = roundSize / 1024;
        }
        if (roundSize > 900) {
            sizeString = "M";
            roundSize = roundSize / 1024;
        }
        if (roundSize > 900) {
            sizeString = "G";
            roundSize = roundSize / 1024;
        }
        if (roundSize > 900) {
            sizeString = "T";
            roundSize = roundSize / 1024;
        }
        if (roundSize > 900) {
            sizeString = "P";
            roundSize = roundSize / 1024;
        }
        String result = "0";

        // Values below 100 keep two decimals, and larger ones are rounded to a whole number.
        // String.format uses the default locale, so the decimal separator can be a comma.
        if (roundSize == 0) {
            result = "0";
        } else if (roundSize < 1) {
            result = String.format("%.2f", roundSize);
        } else if (roundSize < 10) {
            result = String.format("%.2f", roundSize);
        } else if (roundSize < 100) {
            result = String.format("%.2f", roundSize);
        } else {
            result = String.format("%.0f", roundSize);
        }

        return result + sizeString;
    }


    /**
     * 删除整个文件夹
     */
    public static boolean deleteDirectory(File file) {
        // Subfolders are emptied recursively before the folder itself is deleted. A missing file
        // goes straight to delete, which returns false.
        if (file.exists()) {

            File[] files = file.listFiles();

            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory() == true) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }

        // The result reflects only this final delete. If any child was left behind, the folder is
        // not empty and false is returned.
        return (file.delete());
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File src, File target) {
        // The input stream is opened and closed here. copyToFile does not close the stream it is
        // given.
        if (src == null || !src.exists()) {
            return false;
        }
        InputStream input = null;
        try {
            input = new FileInputStream(src);
            return copyToFile(input, target);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {

            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 流内容复制到文件
     *
     * @param sourceStream 源文件流
     * @param targetFile   目标文件
     */
    public static boolean copyToFile(InputStream sourceStream, File targetFile) {
        OutputStream outputStream = null;
        try {
            // A missing parent folder is created. An existing target is deleted first, although
            // FileOutputStream would truncate it anyway.
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            } else if (targetFile.exists()) {
                targetFile.delete();
            }
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[4096];
            int len = -1;
            // The copy uses a 4 KB buffer and stops when read returns -1. Any IOException,
            // including one from read, returns false.
            while ((len = sourceStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the name of the folder that directly contains the path. For example,
     * "/sdcard/DCIM/a.jpg" gives "DCIM". A path with no slash, or a null path, throws inside the
     * try block and returns "".
     */
    public static String getParentDirName(String path) {
        try {
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            return parentPath
                    .substring(parentPath.lastIndexOf("/") + 1, parentPath.length());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取后缀名
     */
    public static String getExtName(String path) {
        // The text after the last dot is returned, so "a.tar.gz" gives "gz". A null path or a path
        // without a dot gives "".
        if (path != null) {
            int dot = path.lastIndexOf(".");
            if (dot != -1) {
                return path.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 是否是隐藏目录
     */
    public static boolean isHiddenPath(String path) {
        // True when any path segment starts with a dot, such as "/sdcard/.thumbs/a.jpg".
        return path.contains("/.");
    }

    /**
     * 是否是特定类型的文件类型
     *
     * @param typeList 文件类型集合
     * @param extName  文件后缀
     */
    @SuppressLint("DefaultLocale")
    public static boolean checkFile(String typeList, String extName) {
        // The extension is lower-cased and compared with the part before "_" in each pair, so
        // "JPG" matches "jpg_JPG". A null or empty extension returns false.
        String[] array = typeList.split("\\|");
        if (extName == null || extName.equals("")) {
            return false;
        }

        for (int i = 0; i < array.length; i++) {
            String types[] = array[i].split("_");
            if (types != null && types.length > 0) {
                if (extName.toLowerCase().equals(types[0])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将图片、音频或视频文件插入媒体库
     **/
    public static void insertToMedia(String path, ContentResolver resolver) {

        // Hidden and missing files are skipped, so nothing is inserted for them.
        if (isHiddenPath(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        ContentValues values = new ContentValues();

        String extName = getExtName(path);
        values.put("_data", path);
        values.put("_size", file.length());
        values.put("_display_name", file.getName());

        // The lists are checked in order (image, then audio, then video), and a file matching none
        // of them is not inserted. date_added is stored in seconds, as the MediaStore columns
        // expect.
        if (checkFile(typeImg, extName)) {
            values.put("bucket_display_name", getParentDirName(path));
            values.put("date_added", System.currentTimeMillis() / 1000);
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else if (checkFile(typeMusic, extName)) {
            values.put("album", getParentDirName(path));
            values.put("date_added", System.currentTimeMillis() / 1000);
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } else if (checkFile(typeVideo, extName)) {
            values.put("bucket_display_name", getParentDirName(path));
            values.put("album", getParentDirName(path));
            values.put("date_added", System.currentTimeMillis() / 1000);
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * 写入文件
     *
     * @param inputStream 源数据流，写完后关闭
     * @param targetFile  目标文件
     * @throws IOException
     */
    public static void writeFile(InputStream inputStream, File targetFile) throws IOException {
        // The parent folder is created if needed, and any existing target is removed before
        // writing.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        if (null != targetFile && targetFile.exists()) {
            targetFile.delete();
        }
        FileOutputStream stream = new FileOutputStream(targetFile);
        // A 128 KB buffer is used. Both streams are flushed and closed only after the loop
        // finishes.
        byte[] buffer = new byte[1024 * 128];
        int count = -1;
        // 写副本文件
        while ((count = inputStream.read(buffer)) != -1) {
            stream.write(buffer, 0, count);
        }
        stream.flush();
        stream.close();
        inputStream.close();
    }

}
