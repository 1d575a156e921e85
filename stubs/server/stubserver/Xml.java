/*
 * Replacement for the app's backend and IM server, which can't be had: the XML envelope of the
 * backend. Requests are read leniently (the app writes user text unescaped); replies are written in
 * the compact form the app's XmlParser/ResultParser read.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Xml {

    private Xml() {
    }

    /** One request: the action in Name and the values under Param, looked up ignoring case. */
    static final class Params {
        final String action;
        private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final Map<String, List<Map<String, String>>> lists = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        private Params(String action) {
            this.action = action;
        }

        static Params parse(byte[] body) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            text = text.trim();
            if (!text.startsWith("<")) {
                text = formValue(text);
            }
            Params params = new Params(between(text, "<Name>", "</Name>").trim());
            int start = text.indexOf("<Param>");
            int end = text.lastIndexOf("</Param>");
            if (start >= 0 && end > start) {
                scan(text.substring(start + "<Param>".length(), end), params.values, params.lists);
            }
            return params;
        }

        /** The raw value ("" when absent), CDATA unwrapped. */
        String text(String key) {
            String value = values.get(key);
            return value == null ? "" : value;
        }

        /** The value with the literal "null" the app writes for a missing value read as "". */
        String get(String key) {
            String value = text(key);
            return "null".equals(value) ? "" : value;
        }

        boolean has(String key) {
            return values.containsKey(key);
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        List<Map<String, String>> list(String key) {
            List<Map<String, String>> items = lists.get(key);
            return items == null ? Collections.emptyList() : items;
        }

        private static String formValue(String body) {
            if (body.contains("=")) {
                for (String pair : body.split("&")) {
                    String value = decode(pair.substring(pair.indexOf('=') + 1)).trim();
                    if (value.startsWith("<")) {
                        return value;
                    }
                }
            }
            return decode(body).trim();
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                return text;
            }
        }

        private static String between(String text, String open, String close) {
            int start = text.indexOf(open);
            if (start < 0) {
                return "";
            }
            start += open.length();
            int end = text.indexOf(close, start);
            return end < 0 ? "" : text.substring(start, end);
        }

        /** Each <Key> runs to the next </Key>; the list keys hold <Item> elements scanned alike. */
        private static void scan(String text, Map<String, String> out, Map<String, List<Map<String, String>>> lists) {
            int i = 0;
            while (true) {
                int lt = text.indexOf('<', i);
                int gt = lt < 0 ? -1 : text.indexOf('>', lt);
                if (gt < 0) {
                    return;
                }
                String tag = text.substring(lt + 1, gt).trim();
                if (tag.isEmpty() || "/!?".indexOf(tag.charAt(0)) >= 0) {
                    i = gt + 1;
                    continue;
                }
                if (tag.endsWith("/")) {
                    out.putIfAbsent(tag.substring(0, tag.length() - 1).trim(), "");
                    i = gt + 1;
                    continue;
                }
                tag = tag.split("\\s+")[0];
                String close = "</" + tag + ">";
                int end = text.indexOf(close, gt + 1);
                if (end < 0) {
                    i = gt + 1;
                    continue;
                }
                String inner = text.substring(gt + 1, end);
                if (lists != null && isListKey(tag)) {
                    List<Map<String, String>> items = lists.computeIfAbsent(tag, k -> new ArrayList<>());
                    int from = 0;
                    while (true) {
                        int itemStart = inner.indexOf("<Item>", from);
                        int itemEnd = itemStart < 0 ? -1 : inner.indexOf("</Item>", itemStart);
                        if (itemEnd < 0) {
                            break;
                        }
                        Map<String, String> item = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                        scan(inner.substring(itemStart + "<Item>".length(), itemEnd), item, null);
                        items.add(item);
                        from = itemEnd + "</Item>".length();
                    }
                } else {
                    out.putIfAbsent(tag, value(inner));
                }
                i = end + close.length();
            }
        }

        private static boolean isListKey(String key) {
            return key.equalsIgnoreCase("Certificate") || key.equalsIgnoreCase("Attribute")
                    || key.equalsIgnoreCase("DataList");
        }

        private static String value(String inner) {
            String value = inner.trim();
            if (value.startsWith("<![CDATA[") && value.endsWith("]]>")) {
                return value.substring("<![CDATA[".length(), value.length() - "]]>".length()).trim();
            }
            return value;
        }
    }

    /** One list item: element name to a scalar or to a nested list of rows. */
    static final class Row extends LinkedHashMap<String, Object> {
        Row with(String name, Object value) {
            put(name, value);
            return this;
        }
    }

    /** A reply: <Body><Prop>ErrorCode, ErrorInfo, then the payload</Prop></Body>, no whitespace. */
    static final class Reply {
        private final StringBuilder payload = new StringBuilder();
        private final String code;
        private final String info;

        private Reply(String code, String info) {
            this.code = code;
            this.info = info;
        }

        static Reply ok() {
            return new Reply("0", "");
        }

        static Reply fail(String info) {
            return new Reply("1", info);
        }

        Reply put(String name, Object value) {
            element(payload, name, value);
            return this;
        }

        Reply putAll(Row row) {
            row.forEach(this::put);
            return this;
        }

        /** Items of a list go to DataList unless named otherwise; an empty list is left out. */
        Reply list(List<Row> rows) {
            return put("DataList", rows);
        }

        String toXml() {
            StringBuilder xml = new StringBuilder("<Body><Prop>");
            element(xml, "ErrorCode", code);
            element(xml, "ErrorInfo", info);
            return xml.append(payload).append("</Prop></Body>").toString();
        }

        private static void element(StringBuilder xml, String name, Object value) {
            if (value == null) {
                return;
            }
            xml.append('<').append(name).append('>');
            if (value instanceof List) {
                for (Object row : (List<?>) value) {
                    xml.append("<Item>");
                    ((Row) row).forEach((k, v) -> element(xml, k, v));
                    xml.append("</Item>");
                }
            } else {
                escape(xml, String.valueOf(value));
            }
            xml.append("</").append(name).append('>');
        }

        private static void escape(StringBuilder xml, String text) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '&') {
                    xml.append("&amp;");
                } else if (c == '<') {
                    xml.append("&lt;");
                } else if (c == '>') {
                    xml.append("&gt;");
                } else if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                    xml.append(c);
                }
            }
        }
    }

    /** Page of rows, 1-based; past the last page the list is empty. Adds PageCount and DataList. */
    static Reply page(Reply reply, List<Row> rows, Params params) {
        return reply.put("PageCount", pageCount(rows.size(), params)).list(pageOf(rows, params));
    }

    /** The items on page PageIndex (1-based) of PageSize items; past the last page none. */
    static <T> List<T> pageOf(List<T> items, Params params) {
        int index = params.getInt("PageIndex", 1);
        if (index <= 0) {
            index = 1;
        }
        int size = pageSize(params);
        long from = (long) (index - 1) * size;
        return from >= items.size() ? Collections.emptyList()
                : items.subList((int) from, (int) Math.min(items.size(), from + size));
    }

    /** How many pages of PageSize items count items fill. */
    static int pageCount(int count, Params params) {
        int size = pageSize(params);
        return (count + size - 1) / size;
    }

    private static int pageSize(Params params) {
        int size = params.getInt("PageSize", 10);
        return size <= 0 ? 10 : size;
    }
}
