/*
 * Stand-in for the media servers of the backend: the audio it serves is computed here.
 * - /media/<audio id>.wav: the on-demand audio of data/audios.json, a PCM WAV (8 kHz, mono, 16 bit)
 *   tone as long as the audio's "duration"; byte ranges are honoured, so a player can seek.
 * - /live/<station>.m3u8: the live signal of a station of data/live.json, an HLS multivariant playlist
 *   of one variant, /live/<station>/media.m3u8: a media playlist of 2-second fragmented-MP4 PCM
 *   segments (/live/<station>/init.mp4, /live/<station>/<n>.m4s). The stream began 12 seconds before
 *   the server started; 40 seconds into it, and every 60 seconds after, a 30-second ad break starts,
 *   announced while it overlaps the playlist's window by an EXT-X-DATERANGE tag with its SCTE-35
 *   splice. Each segment opens with an emsg box holding an ID3 tag of the stream's GPI state at its
 *   start: a TXXX frame "abracadabra" + Base64 of the URL-encoded GPI JSON (TYPE_ADV with the break's
 *   seconds during a break, TYPE_LIVE otherwise; its id is the time, in ms, that the state began).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class MediaRoutes implements HttpHandler {
    private static final int SAMPLE_RATE = 8000;
    private static final int SEGMENT_SECONDS = 2;
    private static final int WINDOW_SEGMENTS = 6;
    private static final long BREAK_EVERY_MS = 60_000;
    private static final long BREAK_LENGTH_MS = 30_000;
    private static final long FIRST_BREAK_MS = 40_000;

    private final JsonObject data;
    private final long streamStartMs = System.currentTimeMillis() / 1000 * 1000 - WINDOW_SEGMENTS * SEGMENT_SECONDS * 1000L;

    MediaRoutes(JsonObject data) {
        this.data = data;
    }

    void register(HttpServer server) {
        server.createContext("/media/", this);
        server.createContext("/live/", this);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/media/") && path.endsWith(".wav")) {
                wav(exchange, audioSeconds(path.substring("/media/".length(), path.length() - 4)));
            } else if (path.startsWith("/live/") && path.endsWith("/media.m3u8")) {
                station(path.substring("/live/".length(), path.length() - "/media.m3u8".length()));
                send(exchange, 200, "application/vnd.apple.mpegurl", playlist().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
                String station = station(path.substring("/live/".length(), path.length() - 5));
                String variants = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=128000\n" + station + "/media.m3u8\n";
                send(exchange, 200, "application/vnd.apple.mpegurl", variants.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/live/") && path.endsWith("/init.mp4")) {
                station(path.substring("/live/".length(), path.length() - "/init.mp4".length()));
                send(exchange, 200, "video/mp4", initSegment());
            } else if (path.startsWith("/live/") && path.endsWith(".m4s")) {
                String name = path.substring("/live/".length(), path.length() - 4);
                station(name.substring(0, name.lastIndexOf('/')));
                send(exchange, 200, "video/iso.segment", mediaSegment(Long.parseLong(name.substring(name.lastIndexOf('/') + 1)), streamStartMs));
            } else {
                send(exchange, 404, "text/plain", ("no media at " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (BackendServer.Status status) {
            send(exchange, status.code, "text/plain", status.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private double audioSeconds(String id) {
        for (JsonElement audio : data.getAsJsonArray("audios")) {
            JsonObject object = audio.getAsJsonObject();
            if (object.get("id").getAsString().equals(id)) {
                return object.get("duration").getAsDouble();
            }
        }
        throw new BackendServer.Status(404, "no audio " + id);
    }

    private String station(String station) {
        if (!data.getAsJsonObject("live").has(station)) {
            throw new BackendServer.Status(404, "no station " + station);
        }
        return station;
    }

    /** The tone of a sample: 440 Hz. */
    private static short sample(long index) {
        return (short) (8000 * Math.sin(2 * Math.PI * 440 * index / SAMPLE_RATE));
    }

    private void wav(HttpExchange exchange, double seconds) throws IOException {
        long dataBytes = (long) (seconds * SAMPLE_RATE) * 2;
        long total = 44 + dataBytes;
        long from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of the Range header is read, so the response deviates from HTTP range
            // requests in two ways. The end of a range such as bytes=0-99 is ignored, and the rest
            // of the file is sent with a matching Content-Range. A suffix range such as
            // bytes=-500, which in HTTP asks for the last 500 bytes, gives the whole file from
            // byte 0 here.
            String start = range.substring("bytes=".length(), range.indexOf('-'));
            from = start.isEmpty() ? 0 : Math.min(Long.parseLong(start), total);
        }
        exchange.getResponseHeaders().add("Content-Type", "audio/wav");
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (range != null) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (total - 1) + "/" + total);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, total - from);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (total - 8))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataBytes);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] chunk = new byte[8192];
            long position = from;
            while (position < total) {
                int length = (int) Math.min(chunk.length, total - position);
                for (int i = 0; i < length; i++) {
                    long at = position + i;
                    if (at < 44) {
                        chunk[i] = header.get((int) at);
                    } else {
                        short value = sample((at - 44) / 2);
                        chunk[i] = (byte) ((at - 44) % 2 == 0 ? value : value >> 8);
                    }
                }
                out.write(chunk, 0, length);
                position += length;
            }
        } catch (IOException closedByPlayer) {
            // the player stops reading when it seeks or releases
        }
    }

    private String playlist() {
        long now = System.currentTimeMillis();
        long last = (now - streamStartMs) / (SEGMENT_SECONDS * 1000L) - 1;
        long first = Math.max(0, last - WINDOW_SEGMENTS + 1);
        long firstMs = streamStartMs + first * SEGMENT_SECONDS * 1000L;
        long endMs = streamStartMs + (last + 1) * SEGMENT_SECONDS * 1000L;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n")
                .append("#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append('\n')
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
                .append("#EXT-X-MAP:URI=\"init.mp4\"\n")
                .append("#EXT-X-PROGRAM-DATE-TIME:").append(date(firstMs)).append('\n');
        for (long breakStart = Math.max(streamStartMs + FIRST_BREAK_MS, lastBreakStart(streamStartMs, firstMs)); breakStart < endMs; breakStart += BREAK_EVERY_MS) {
            if (breakStart + BREAK_LENGTH_MS > firstMs) {
                long id = (breakStart - streamStartMs - FIRST_BREAK_MS) / BREAK_EVERY_MS;
                double seconds = BREAK_LENGTH_MS / 1000.0;
                m3u8.append("#EXT-X-DATERANGE:ID=\"break-").append(id).append("\",START-DATE=\"").append(date(breakStart))
                        .append("\",DURATION=").append(seconds).append(",PLANNED-DURATION=").append(seconds)
                        .append(",SCTE35-OUT=").append(spliceInsert(id, BREAK_LENGTH_MS)).append('\n');
            }
        }
        for (long n = first; n <= last; n++) {
            m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(n).append(".m4s\n");
        }
        return m3u8.toString();
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'00Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The SCTE-35 splice_info_section of a splice_insert that leaves the network for the break. */
    private static String spliceInsert(long eventId, long durationMs) {
        long duration90k = durationMs * 90;
        ByteBuffer section = ByteBuffer.allocate(38);
        section.put((byte) 0xFC).putShort((short) 0x3021).put((byte) 0)
                .putInt(0).put((byte) 0) // pts_adjustment
                .put((byte) 0).putShort((short) 0xFFF0) // cw_index, tier, splice_command_length
                .put((byte) 0x14).put((byte) 0x05) // splice_command_type: splice_insert
                .put((byte) 0x0F).put((byte) 0x10).putShort((short) eventId) // splice_event_id
                .put((byte) 0x7F) // not cancelled
                .put((byte) 0xEF) // out of network, program splice, with duration, immediate
                .put((byte) (0xFE | ((duration90k >> 32) & 1))).putInt((int) duration90k) // auto return, break_duration
                .putShort((short) eventId).put((byte) 0).put((byte) 0) // unique_program_id, avail_num, avails_expected
                .putShort((short) 0); // descriptor_loop_length
        StringBuilder hex = new StringBuilder("0x");
        for (int i = 0; i < section.position(); i++) {
            hex.append(String.format("%02X", section.get(i)));
        }
        return hex.toString();
    }

    private static byte[] box(String type, byte[]... contents) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] content : contents) {
            body.writeBytes(content);
        }
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size())
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(body.toByteArray()).array();
    }

    private static byte[] bytes(int size, Object... values) {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        for (Object value : values) {
            if (value instanceof Integer) {
                buffer.putInt((Integer) value);
            } else if (value instanceof Short) {
                buffer.putShort((Short) value);
            } else if (value instanceof Long) {
                buffer.putLong((Long) value);
            } else if (value instanceof String) {
                buffer.put(((String) value).getBytes(StandardCharsets.US_ASCII));
            } else {
                buffer.put((byte[]) value);
            }
        }
        return buffer.array();
    }

    private static final byte[] MATRIX = bytes(36, 0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000);

    /** ftyp and moov of one PCM track ("sowt", 16-bit little endian, mono). */
    private static byte[] initSegment() {
        byte[] ftyp = box("ftyp", bytes(16, "iso6", 0, "iso6", "mp41"));
        byte[] mvhd = box("mvhd", bytes(100, 0, 0, 0, 1000, 0, 0x00010000, (short) 0x0100, new byte[10], MATRIX, new byte[24], 2));
        byte[] tkhd = box("tkhd", bytes(84, 0x00000007, 0, 0, 1, 0, 0, new byte[8], (short) 0, (short) 0, (short) 0x0100, (short) 0, MATRIX, 0, 0));
        byte[] mdhd = box("mdhd", bytes(24, 0, 0, 0, SAMPLE_RATE, 0, (short) 0x55C4, (short) 0));
        byte[] hdlr = box("hdlr", bytes(30, 0, 0, "soun", new byte[12], "Sound\0"));
        byte[] sowt = box("sowt", bytes(28, new byte[6], (short) 1, new byte[8], (short) 1, (short) 16, (short) 0, (short) 0, SAMPLE_RATE << 16));
        byte[] stbl = box("stbl", box("stsd", bytes(8, 0, 1), sowt), box("stts", bytes(8, 0, 0)),
                box("stsc", bytes(8, 0, 0)), box("stsz", bytes(12, 0, 0, 0)), box("stco", bytes(8, 0, 0)));
        byte[] minf = box("minf", box("smhd", bytes(8, 0, 0)), box("dinf", box("dref", bytes(8, 0, 1), box("url ", bytes(4, 1)))), stbl);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
        byte[] mvex = box("mvex", box("trex", bytes(24, 0, 1, 1, 0, 0, 0)));
        return ByteBuffer.allocate(ftyp.length + 8 + mvhd.length + trak.length + mvex.length)
                .put(ftyp).put(box("moov", mvhd, trak, mvex)).array();
    }

    /** The start of the last ad break at or before a time (before the first break, one that would have come earlier). */
    private static long lastBreakStart(long streamStartMs, long atMs) {
        return streamStartMs + FIRST_BREAK_MS + Math.floorDiv(atMs - streamStartMs - FIRST_BREAK_MS, BREAK_EVERY_MS) * BREAK_EVERY_MS;
    }

    /** The GPI state of the stream at a time: an ad break's TYPE_ADV from its start, TYPE_LIVE from its end. */
    private static String gpi(long streamStartMs, long atMs) {
        boolean afterFirstBreak = atMs >= streamStartMs + FIRST_BREAK_MS;
        long breakStart = lastBreakStart(streamStartMs, atMs);
        if (afterFirstBreak && atMs < breakStart + BREAK_LENGTH_MS) {
            return "{\"id\":" + breakStart + ",\"action\":\"TYPE_ADV\",\"timeads\":" + BREAK_LENGTH_MS / 1000.0 + "}";
        }
        long id = afterFirstBreak ? breakStart + BREAK_LENGTH_MS : streamStartMs;
        return "{\"id\":" + id + ",\"action\":\"TYPE_LIVE\",\"timeads\":0}";
    }

    /** An ID3v2.4 tag of one TXXX frame (UTF-8, no description) holding the text. */
    private static byte[] id3(String text) {
        byte[] value = text.getBytes(StandardCharsets.UTF_8);
        byte[] frame = bytes(10 + 2 + value.length, "TXXX", syncSafe(2 + value.length), (short) 0, new byte[]{3, 0}, value);
        return bytes(10 + frame.length, "ID3", new byte[]{4, 0, 0}, syncSafe(frame.length), frame);
    }

    private static Integer syncSafe(int size) {
        return (size & 0x7F) | (size & 0x3F80) << 1 | (size & 0x1FC000) << 2 | (size & 0xFE00000) << 3;
    }

    /** Segment n: an emsg with the ID3 tag of the GPI state at its start, a moof of 20 samples of 100 ms and their mdat. */
    private static byte[] mediaSegment(long n, long streamStartMs) {
        int samples = 20;
        int frames = SAMPLE_RATE * SEGMENT_SECONDS / samples;
        ByteBuffer pcm = ByteBuffer.allocate(samples * frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        long first = n * SAMPLE_RATE * SEGMENT_SECONDS;
        for (int i = 0; i < samples * frames; i++) {
            pcm.putShort(sample(first + i));
        }
        ByteBuffer entries = ByteBuffer.allocate(samples * 8);
        for (int i = 0; i < samples; i++) {
            entries.putInt(frames).putInt(frames * 2);
        }
        int moofSize = 8 + 16 + 8 + 16 + 20 + (20 + samples * 8);
        byte[] moof = box("moof", box("mfhd", bytes(8, 0, (int) n + 1)),
                box("traf", box("tfhd", bytes(8, 0x00020000, 1)), box("tfdt", bytes(12, 0x01000000, first)),
                        box("trun", bytes(12, 0x00000301, samples, moofSize + 8), entries.array())));
        byte[] mdat = box("mdat", pcm.array());
        String text = "abracadabra" + Base64.getEncoder().encodeToString(
                URLEncoder.encode(gpi(streamStartMs, streamStartMs + n * SEGMENT_SECONDS * 1000L), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
        byte[] scheme = "https://aomedia.org/emsg/ID3\0\0".getBytes(StandardCharsets.US_ASCII);
        byte[] tag = id3(text);
        byte[] emsg = box("emsg", bytes(24 + scheme.length + tag.length, 0x01000000, SAMPLE_RATE, first, 0, (int) n, scheme, tag));
        return ByteBuffer.allocate(emsg.length + moof.length + mdat.length).put(emsg).put(moof).put(mdat).array();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
