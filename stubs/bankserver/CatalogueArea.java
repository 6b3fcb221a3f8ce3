/*
 * Stand-in for the bank's API server's public catalogue: SMS short code, banners and their
 * images, bank details, products, loans, services, discount outlets, forex, NEPSE and branches.
 */
package bankserver;

import bankserver.BankServer.Reply;
import bankserver.BankServer.Request;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Routes: GET mbank/shortcode, mbank/banner, mbank/bank, mbank/products, mbank/loans,
 * mbank/services, mbank/discounts, mbank/forex, mbank/nepse, mbank/branches, and each banner image
 * path. All but the short code and the images take the bank's clientId.
 */
final class CatalogueArea {

    private final Bank bank;

    CatalogueArea(Bank bank) {
        this.bank = bank;
    }

    void register(BankServer server) {
        Bank.Seed seed = bank.seed;
        server.route("GET", "mbank/shortcode", request -> Reply.details(seed.shortCode));
        server.route("GET", "mbank/banner", this::banners);
        server.route("GET", "mbank/bank", request -> forClient(request, bankDetails()));
        list(server, "mbank/products", seed.products);
        list(server, "mbank/loans", seed.loans);
        list(server, "mbank/services", seed.services);
        list(server, "mbank/discounts", seed.discounts);
        list(server, "mbank/forex", seed.forex);
        list(server, "mbank/nepse", seed.nepse);
        list(server, "mbank/branches", seed.branches);
        int shade = 0;
        for (List<String> paths : seed.banners.values()) {
            for (String path : paths) {
                byte[] image = png(320, 120, 0x2E7D32 + 0x203040 * shade++);
                server.route("GET", path, request -> Reply.png(image));
            }
        }
    }

    private void list(BankServer server, String path, JsonArray items) {
        server.route("GET", path, request -> forClient(request, items));
    }

    /** The details for the bank's own client id; any other client id is refused. */
    private Reply forClient(Request request, Object details) {
        String clientId = request.param("clientId");
        if (!bank.seed.clientId.equals(clientId)) {
            return Reply.message(400, "Unknown client: " + clientId);
        }
        return Reply.details(details);
    }

    /** The image paths of the banners of the requested type. */
    private Reply banners(Request request) {
        List<String> paths = bank.seed.banners.get(request.param("bannerType"));
        return forClient(request, paths == null ? Collections.emptyList() : paths);
    }

    private Map<String, String> bankDetails() {
        Bank.BankInfo info = bank.seed.bank;
        Map<String, String> details = new LinkedHashMap<>();
        details.put("name", info.name);
        details.put("address", info.address);
        details.put("phone", info.phone);
        details.put("email", info.email);
        return details;
    }

    /** A PNG of one solid colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    zip.write(0);
                    for (int x = 0; x < width; x++) {
                        zip.write(rgb >> 16 & 0xFF);
                        zip.write(rgb >> 8 & 0xFF);
                        zip.write(rgb & 0xFF);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.write(new byte[] {8, 2, 0, 0, 0});
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
