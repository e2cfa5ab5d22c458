/* Stands in for the app's servers: what the print service holds - users' cloud
 * files with their converted PDFs (also those the library and the resume service put there), the print
 * terminals (also those on the campus map and those maintainers look after), print orders with their
 * refund requests, file pushes between users, the sensitive words the scan looks for and the school
 * discounts. Seeded here; tests may read and change it. */
package server;

import com.lowagie.text.PageSize;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.Store.User;

public class PrintState {

    /** Upload steps (file_step / fileStep) as the app reads them. */
    public static final int STEP_CONVERT_FAILED = 4;
    public static final int STEP_OK = 5;
    public static final int STEP_SENSITIVE = 6;
    public static final int STEP_LOCKED = 7;

    /** Order states: 0 waiting for payment, 1 paid and waiting at the terminal, 2 printing, 3 printed, 4 failed. */
    public static final int ORDER_UNPAID = 0;
    public static final int ORDER_PENDING = 1;
    public static final int ORDER_PRINTING = 2;
    public static final int ORDER_PRINTED = 3;
    public static final int ORDER_FAILED = 4;

    public static final long MAX_FILE_SIZE = 35L * 1024 * 1024;
    public static final List<String> FILE_TYPES = Arrays.asList("doc", "docx", "pdf", "xls", "xlsx", "ppt", "pptx");

    private final LocalServers servers;
    public final List<CloudFile> files = new ArrayList<>();
    public final List<Printer> printers = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Push> pushes = new ArrayList<>();
    /** Words the security scan refuses a document for. */
    public final List<String> sensitiveWords = new ArrayList<>(Arrays.asList("赌博", "代考"));
    /** Discount on the part paid by WeChat/Alipay/bank, by library school id. */
    public final Map<Integer, Discount> schoolDiscounts = new LinkedHashMap<>();
    /** Preview log (AjaxLog.aspx?oper=insertfilelooklog): user id and file id. */
    public final List<int[]> previewLogs = new ArrayList<>();
    private int nextFileId = 5001;
    private int nextOrderId = 80001;

    PrintState(LocalServers servers) {
        this.servers = servers;
        addPrinter(3101, "图书馆一楼自助打印机", "图书馆一楼大厅东侧");
        addPrinter(3102, "第二教学楼打印机", "第二教学楼A座一楼");
    }

    public Printer addPrinter(int id, String name, String place) {
        Printer p = new Printer();
        p.id = id;
        p.name = name;
        p.place = place;
        printers.add(p);
        return p;
    }

    public Printer printer(int id) {
        for (Printer p : printers) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** The text of the code on the terminal's screen, as the app's scanner reads it. */
    public String printerCode(int printerId) {
        return "http://a.app.qq.com/o/simple.jsp?pkgname=com.norbetro.print.activities&printerid=" + printerId
                + "&times=" + System.currentTimeMillis() / 1000;
    }

    // ---- files ----

    /** Stores an uploaded file under the user and converts and scans it as the upload server does. */
    public CloudFile addFile(User owner, String name, byte[] data) {
        return addFile(owner, name, data, null);
    }

    /** As addFile, for a file whose PDF the servers already hold (library documents, resume templates). */
    public synchronized CloudFile addFile(User owner, String name, byte[] data, byte[] pdf) {
        CloudFile f = new CloudFile();
        f.id = nextFileId++;
        f.userId = owner.id;
        f.fileName = name;
        f.originalName = name;
        f.type = extension(name);
        f.data = data;
        f.pdf = pdf;
        f.createTime = Store.now();
        process(f);
        return serve(f);
    }

    /** A copy of the file in another user's files (a push), sharing the converted PDF. */
    synchronized CloudFile copyFile(CloudFile from, User to, boolean resume) {
        CloudFile f = new CloudFile();
        f.id = nextFileId++;
        f.userId = to.id;
        f.fileName = from.fileName;
        f.originalName = from.originalName;
        f.type = from.type;
        f.data = from.data;
        f.pdf = from.pdf;
        f.pageCount = from.pageCount;
        f.landscape = from.landscape;
        f.step = from.step;
        f.resume = resume;
        f.createTime = Store.now();
        return serve(f);
    }

    private CloudFile serve(CloudFile f) {
        files.add(f);
        servers.route(f.pdfUrl(), r -> new LocalServers.Reply("application/pdf", f.pdf == null ? new byte[0] : f.pdf));
        servers.route(f.fileUrl(), r -> new LocalServers.Reply("application/octet-stream", f.data));
        return f;
    }

    public synchronized CloudFile file(int id) {
        for (CloudFile f : files) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    public synchronized List<CloudFile> filesOf(int userId) {
        List<CloudFile> mine = new ArrayList<>();
        for (CloudFile f : files) {
            if (f.userId == userId) {
                mine.add(f);
            }
        }
        return mine;
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Conversion to PDF and the security scan: a PDF, or the PDF already held, is taken as it is; the text
     * of an Office Open XML document (docx, pptx one page per slide, xlsx) is laid out into a new PDF; the
     * old binary Office formats cannot be converted. Then the text is searched for the sensitive words.
     */
    private void process(CloudFile f) {
        String text;
        try {
            if (f.pdf != null || f.type.equals("pdf")) {
                f.pdf = f.pdf == null ? f.data : f.pdf;
                text = readPdf(f);
            } else if (f.type.equals("docx") || f.type.equals("pptx") || f.type.equals("xlsx")) {
                List<String> pages = officeText(f.data, f.type);
                boolean slides = f.type.equals("pptx");
                f.pdf = LocalServers.pdf(slides ? PageSize.A4.rotate() : PageSize.A4, pages, slides);
                readPdf(f);
                text = String.join("\n", pages);
            } else {
                f.step = STEP_CONVERT_FAILED;
                return;
            }
        } catch (BadPasswordException e) {
            f.step = STEP_LOCKED;
            return;
        } catch (Exception e) {
            LocalServers.LOG.info("conversion failed: " + f.fileName + ": " + e);
            f.step = STEP_CONVERT_FAILED;
            return;
        }
        for (String word : sensitiveWords) {
            if (text.contains(word)) {
                f.step = STEP_SENSITIVE;
                return;
            }
        }
        f.step = STEP_OK;
    }

    /** Page count, orientation (of the first page) and text of the file's PDF. */
    private static String readPdf(CloudFile f) throws Exception {
        PdfReader reader = new PdfReader(f.pdf);
        try {
            f.pageCount = reader.getNumberOfPages();
            if (f.pageCount == 0) {
                throw new IllegalStateException("no pages");
            }
            f.landscape = reader.getPageSizeWithRotation(1).getWidth() > reader.getPageSizeWithRotation(1).getHeight();
            PdfTextExtractor extractor = new PdfTextExtractor(reader);
            StringBuilder text = new StringBuilder();
            for (int i = 1; i <= f.pageCount; i++) {
                text.append(extractor.getTextFromPage(i)).append('\n');
            }
            return text.toString();
        } finally {
            reader.close();
        }
    }

    /** The text runs of an Office Open XML document, as one string per page (slide) or one for all. */
    private static List<String> officeText(byte[] data, String type) throws Exception {
        Map<String, String> parts = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (name.equals("word/document.xml") || name.matches("ppt/slides/slide\\d+\\.xml")
                        || name.equals("xl/sharedStrings.xml")) {
                    parts.put(name, new String(LocalServers.readAll(zip), StandardCharsets.UTF_8));
                }
            }
        }
        if (parts.isEmpty()) {
            throw new IllegalArgumentException("not a " + type + " document");
        }
        List<String> pages = new ArrayList<>();
        Pattern run = Pattern.compile("<(?:w:|a:)?t(?:\\s[^>]*)?>([^<]*)</(?:w:|a:)?t>|</(?:w:p|a:p|si)>");
        List<String> names = new ArrayList<>(parts.keySet());
        // slides in their number order
        names.sort((a, b) -> Integer.compare(number(a), number(b)));
        for (String name : names) {
            StringBuilder text = new StringBuilder();
            Matcher m = run.matcher(parts.get(name));
            while (m.find()) {
                text.append(m.group(1) == null ? "\n" : unescape(m.group(1)));
            }
            pages.add(text.toString());
        }
        return pages;
    }

    private static int number(String name) {
        String digits = name.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    // ---- orders ----

    synchronized Order addOrder(User u, CloudFile f, Printer p) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.userId = u.id;
        o.fileId = f.id;
        o.fileName = f.fileName;
        o.filePageCount = f.pageCount;
        o.printerId = p.id;
        o.createTime = Store.now();
        o.updateTime = o.createTime;
        orders.add(o);
        return o;
    }

    /** An order the user placed and paid from the balance at a terminal, as print/order/addorder_new makes one. */
    public synchronized Order placeOrder(User u, CloudFile f, int printerId, boolean single, int copies) {
        Printer p = printer(printerId);
        Order o = addOrder(u, f, p);
        o.single = single;
        o.copies = copies;
        o.plate = f.landscape ? 15 : 10;
        o.pages = "1-" + f.pageCount;
        o.sheets = Print.sheets(f.pageCount, o.plate, single) * copies;
        o.price = new BigDecimal(o.sheets).multiply(single ? p.priceSingle : p.priceDouble);
        o.rmbPaid = o.price;
        Print.pay(u, o);
        return o;
    }

    /** A print order of the user that failed at the terminal; its money can be asked back. */
    public synchronized Order addFailedOrder(int userId, long id, String fileName) {
        Order o = new Order();
        o.id = id;
        o.userId = userId;
        o.fileName = fileName;
        o.status = ORDER_FAILED;
        o.createTime = Store.now();
        o.updateTime = o.createTime;
        orders.add(o);
        return o;
    }

    public synchronized Order order(long id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** The print order a pay trade id names ("<orderId>_<yyMMddHHmmss>", PrintActivity.createOrderId), or null. */
    public synchronized Order orderOfTrade(String tradeId) {
        int cut = tradeId.indexOf('_');
        return cut > 0 && tradeId.substring(0, cut).matches("\\d{1,18}") ? order(Long.parseLong(tradeId.substring(0, cut))) : null;
    }

    public synchronized List<Order> ordersOf(int userId) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == userId) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** The terminal prints a paid order: its sheets come off the terminal's paper. False when it cannot. */
    synchronized boolean print(Order o, Printer p) {
        if (o.status != ORDER_PENDING || p.status == 0 || p.paper < o.sheets) {
            return false;
        }
        p.paper -= o.sheets;
        o.printerId = p.id;
        o.status = ORDER_PRINTED;
        o.updateTime = Store.now();
        return true;
    }

    // ---- records ----

    public static class CloudFile {
        public int id;
        public int userId;
        /** The name shown (renamed by the user); originalName is the name uploaded. */
        public String fileName;
        public String originalName;
        public String type;
        public byte[] data;
        public byte[] pdf;
        public int pageCount;
        public boolean landscape;
        public int step;
        /** A resume (isjl 1). */
        public boolean resume;
        /** What the library put it here from ("library:<file id>", "pack:<file id>"), else null. */
        public String source;
        public String createTime;

        public String fileUrl() {
            return "/upload/file/" + id + "." + type;
        }

        public String pdfUrl() {
            return "/upload/pdf/" + id + ".pdf";
        }
    }

    public static class Printer {
        public int id;
        public String name;
        public String place;
        /** 1 online, 0 offline. */
        public int status = 1;
        public int inkPercentage = 80;
        public int canDouble = 1;
        public BigDecimal priceSingle = new BigDecimal("0.10");
        public BigDecimal priceDouble = new BigDecimal("0.15");
        /** Sheets of paper left in the trays. */
        public int paper = 500;
        public int paperB = 0;
        /** 1 paper jammed. */
        public int jam;
        public int inkLimit = 20;
        public int paperLimit = 100;
        public int schoolId;
        public String schoolName = "";
        /** Where it stands on the campus map. */
        public double lat;
        public double lng;
        public String restartTime = Store.now();
    }

    public static class Order {
        public long id;
        public int userId;
        public int fileId;
        public String fileName;
        public int filePageCount;
        public int printerId;
        /** True single-sided (the app's duplex=1). */
        public boolean single;
        public int copies;
        public int plate;
        public String pages;
        public int sheets;
        public BigDecimal price = BigDecimal.ZERO;
        /** What the balance and the coins pay, and what is left for WeChat/Alipay/bank (after the school discount). */
        public BigDecimal rmbPaid = BigDecimal.ZERO;
        public int coinsPaid;
        public BigDecimal lack = BigDecimal.ZERO;
        public int payType;
        public int status;
        public String createTime;
        public String updateTime;
        /** 0 none, 1 submitted, 2 refunded, 3 rejected; with the refund request's remark, reasons and images. */
        public int refundStatus;
        public int refundId;
        public String remark = "";
        public List<Integer> reasons = new ArrayList<>();
        public List<String> images = new ArrayList<>();
    }

    public static class Push {
        public int fileId;
        public String fileName;
        public int senderId;
        public int receiverId;
        public long time;
    }

    public static class Discount {
        public BigDecimal rate;
        public String desc;

        public Discount(String rate, String desc) {
            this.rate = new BigDecimal(rate);
            this.desc = desc;
        }
    }
}
