/*
 * Checks the data layer from end to end. Packs, authors and apps are written to Storage and read
 * back, and videos and link lists are checked after storage, after passing through an Intent
 * parcel, and after a Gson round trip. Status codes are checked against Storage's counters. Both
 * REST clients are checked against the test server and against a plain local HTTP server. Each
 * storage test opens its own Storage and closes it in finally. links() returns one pack link and
 * two plain links, one expiring tomorrow and one yesterday, and the tests read them by position.
 */
package com.zenvario.appack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;
import com.zenvario.appack.data.entity.AppEntity;
import com.zenvario.appack.data.entity.AuthorEntity;
import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.AppPlatform;
import com.zenvario.appack.data.entity.support.LocalAppStatus;
import com.zenvario.appack.data.entity.support.LocalPackStatus;
import com.zenvario.appack.data.entity.support.VideoType;
import com.zenvario.appack.data.json.PackUrl;
import com.zenvario.appack.data.json.PackUrls;
import com.zenvario.appack.data.json.Video;
import com.zenvario.appack.mobile.android.data.Storage;
import com.zenvario.appack.mobile.android.helpers.Convert;
import com.zenvario.appack.mobile.android.net.AppkApiUrlProvider;
import com.zenvario.appack.mobile.android.net.RestFacilitator;
import com.zenvario.appack.mobile.android.net.response.LoginToken;
import com.zenvario.appack.mobile.android.net.rest.RestBase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.junit.Test;

public class DataTest extends AppTestBase {

	/**
	 * One day in milliseconds, used to set link expiry one day ahead or one day behind the current
	 * time.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	private static PackUrls links() {
		// Order matters. Only the first entry, typed Pack, is a pack link. Among the plain links,
		// index 0 is the guide dated tomorrow and index 1 is the old offer dated yesterday.
		return new PackUrls(Arrays.asList(
				new PackUrl("http://packlinks.example/FRIEND", "A friend's pack", null, "Pack", null, null),
				new PackUrl("http://docs.example/guide", "Guide", "How it works", "Article", new Date(System.currentTimeMillis() + DAY), null),
				new PackUrl("http://docs.example/old", "Old offer", null, "Offer", new Date(System.currentTimeMillis() - DAY), null)));
	}

	private static AuthorEntity storedAuthor(Storage storage) {
		AuthorEntity author = new AuthorEntity(null, "A1", "Dee Author", "Writes packs", null, null, true);
		author.setEmail("dee@example.org");
		author.setVideo(new Video(VideoType.VIDEO, "authorVideo"));
		// Stored first, so packs built on this author refer to an author that is already saved.
		storage.insertOrUpdate(author);
		return author;
	}

	@Test
	public void aPackWithVideoAndLinksIsStoredAndReadBackWhole() {
		Storage storage = new Storage(app(), false);
		try {
			PackEntity pack = new PackEntity("Reading", "Books and notes", storedAuthor(storage), new Video(VideoType.VIDEO, "packVideo"), links());
			pack.setStatus(LocalPackStatus.MY);
			storage.insertPack(pack);

			// Read back from storage, so the assertions see what was persisted rather than the
			// object that was inserted.
			PackEntity stored = storage.fetchPack(pack.getEntityId(), true, true);
			assertEquals("packVideo", stored.getVideo().getVideoId());
			assertTrue(stored.getVideo().isJsonEntityValid());
			List<String> urls = new ArrayList<String>();
			for (PackUrl link : stored.getPackUrls())
				urls.add(link.getUrl());
			assertEquals(Arrays.asList("http://packlinks.example/FRIEND", "http://docs.example/guide", "http://docs.example/old"), urls);
			assertEquals("dee@example.org", stored.getAuthor().getEmail());
			assertEquals("authorVideo", stored.getAuthor().getVideo().getVideoId());

			stored.setVideo(null);
			stored.setPackUrls(new PackUrls(new ArrayList<PackUrl>()));
			// Writes the null video and the empty link list over the stored values.
			storage.updatePack(stored.getEntityId(), stored, false, false);
			PackEntity cleared = storage.fetchPack(pack.getEntityId(), false, false);
			// A cleared video does not come back as null: getVideo returns an object with a null
			// id that reports itself as not valid.
			assertNull(cleared.getVideo().getVideoId());
			assertFalse(cleared.getVideo().isJsonEntityValid());
			assertFalse(cleared.getPackUrls().iterator().hasNext());
		} finally {
			storage.close();
		}
	}

	@Test
	public void packLinksAreToldFromPlainLinksAndExpireByDate() {
		PackUrls links = links();
		// Only the entry typed Pack counts as a pack link, and the Article and Offer entries are
		// plain links.
		assertEquals(1, links.getPackLinksOnly().size());
		assertEquals("A friend's pack", links.getPackLinksOnly().get(0).getName());
		assertEquals(2, links.getLinksOnly().size());
		assertFalse(links.getPackLinksOnly().get(0).isExpired());
		assertFalse(links.getLinksOnly().get(0).isExpired());
		// Index 1 of the plain links is the offer dated a day back, so it is the only expired one.
		assertTrue(links.getLinksOnly().get(1).isExpired());

		// Exporting to a JSON array and parsing it again keeps the expiry date.
		PackUrls parsed = new PackUrls(links.exportJsonArray());
		assertEquals(links.getLinksOnly().get(0).getExpiresOn(), parsed.getLinksOnly().get(0).getExpiresOn());
		// The cast selects the JsonArray constructor. A null array gives an empty list rather than
		// an error.
		assertFalse(new PackUrls((com.google.gson.JsonArray) null).iterator().hasNext());
	}

	@Test
	public void aKeywordIsFoundInThePacksLinks() {
		AuthorEntity author = new AuthorEntity(null, "A2", "Eve", null, null, null, false);
		PackEntity pack = new PackEntity("Evening", "Quiet apps", author, null, links());
		// The keyword matches regardless of case ("GUIDE" finds the link named Guide), and it also
		// matches inside link URLs, as the next line shows.
		assertTrue(pack.hasKeyword("GUIDE"));
		assertTrue(pack.hasKeyword("docs.example/old"));
		assertFalse(pack.hasKeyword("morning"));
	}

	@Test
	public void packAndAppStatusCodesReachStoragesCounters() {
		Storage storage = new Storage(app(), false);
		try {
			AuthorEntity author = storedAuthor(storage);
			PackEntity pack = new PackEntity("Counted", "Apps by status", author, null, null);
			Date now = new Date();
			pack.setApps(new ArrayList<AppEntity>(Arrays.asList(
					new AppEntity(null, "X1", "One", null, "com.example.one", now, now, LocalAppStatus.INSTALLABLE, null, null, AppPlatform.ANDROID),
					new AppEntity(null, "X2", "Two", null, "com.example.two", now, now, LocalAppStatus.INSTALLED, null, null, AppPlatform.ANDROID),
					new AppEntity(null, "X3", "Three", null, "com.example.three", now, now, LocalAppStatus.IGNORED, null, null, AppPlatform.IOS),
					new AppEntity(null, "X4", "Four", null, "com.example.four", now, now, LocalAppStatus.UNINSTALLED, null, null, AppPlatform.ANDROID))));
			storage.insertPack(pack);
			// One app of each of the four statuses gives [1, 1, 1, 1]. The array is indexed by
			// status code, as the INSTALLED check below uses getCode.
			assertArrayEquals(new int[] { 1, 1, 1, 1 }, storage.countPackApps(pack.getEntityId()));
			// Moving the uninstalled app to installed raises INSTALLED to 2, and it stays at the
			// same position in the array.
			storage.moveStatusTo(pack.getApps().get(3), LocalAppStatus.INSTALLED);
			assertEquals(2, storage.countPackApps(pack.getEntityId())[LocalAppStatus.INSTALLED.getCode()]);
			// The platform is kept per app, so the IOS app stays IOS among Android apps.
			assertEquals(AppPlatform.IOS, storage.fetchPack(pack.getEntityId(), true, false).getApps().stream()
					.filter(app -> app.getName().equals("Three")).findFirst().get().getPlatform());

			// A pack inserted without a status reads back as NORMAL.
			assertEquals(LocalPackStatus.NORMAL, storage.fetchPack(pack.getEntityId(), false, false).getStatus());
			storage.moveStatusTo(pack, LocalPackStatus.IGNORED);
			Map<LocalPackStatus, Integer> counters = storage.countPacks();
			assertEquals(1, counters.get(LocalPackStatus.IGNORED).intValue());
			// countPacks leaves out statuses that have no packs. After the only pack is ignored,
			// NORMAL has no entry at all rather than 0.
			assertNull(counters.get(LocalPackStatus.NORMAL));
		} finally {
			storage.close();
		}
	}

	@Test
	public void entitiesKeepTheirDataThroughIntentsAndGson() {
		CompanyEntity company = new CompanyEntity(null, "C1", "Works", "Makes things", null);
		company.setWebsite("http://works.example");
		AuthorEntity author = new AuthorEntity(null, "A3", "Fay", null, null, null, true);
		author.setCompany(company);
		author.setTwitter("fay");
		PackEntity pack = new PackEntity("Travel", "Apps for the road", author, new Video(VideoType.VIDEO, "road"), links());

		// The pack goes into a whole Intent written to a Parcel and then read back, as it would
		// travel between screens.
		Parcel parcel = Parcel.obtain();
		new Intent().putExtra("pack", pack).writeToParcel(parcel, 0);
		// The position is rewound to 0 before reading, or createFromParcel would start at the end
		// of the written data.
		parcel.setDataPosition(0);
		PackEntity received = (PackEntity) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("pack");
		parcel.recycle();
		assertEquals("road", received.getVideo().getVideoId());
		// All three links survive, counted across both kinds.
		assertEquals(3, received.getPackUrls().getLinksOnly().size() + received.getPackUrls().getPackLinksOnly().size());
		assertEquals("http://works.example", received.getAuthor().getCompany().getWebsite());

		String json = Convert.getGsonWithAnnotations().toJson(author);
		// The annotation-aware Gson leaves the company out of the author's JSON.
		assertFalse(json.contains("company"));
		AuthorEntity parsed = Convert.getGson().fromJson(json, AuthorEntity.class);
		assertEquals("fay", parsed.getTwitter());
		assertEquals("Fay", parsed.getName());
		PackEntity parsedPack = Convert.getGson().fromJson(Convert.getGsonWithAnnotations().toJson(pack), PackEntity.class);
		// The pack's data is equal after the round trip, and a missing status still defaults to
		// NORMAL.
		assertEquals(pack.getData(), parsedPack.getData());
		assertEquals(LocalPackStatus.NORMAL, parsedPack.getStatus());

		// The tests run in a zone other than UTC, as a phone may be.
		assertEquals("\"1970-01-01T00:00:00.000Z\"", Convert.getGson().toJson(new Date(0)));
		// Parsing goes back to epoch zero, whichever Gson is used.
		assertEquals(new Date(0), Convert.getGsonWithAnnotations().fromJson("\"1970-01-01T00:00:00.000Z\"", Date.class));
	}

	@Test
	public void bothRestClientsReachAPlainHttpServerWithTheSslFactoryInPlace() throws Exception {
		// The URL is built from the server address set up in AppTestBase, so it points at
		// loopback.
		String url = AppkApiUrlProvider.getAuthTokenUrl("client-1");
		assertTrue(url.startsWith("http://127.0.0.1:"));
		LoginToken viaBase = RestBase.executeRequest(url, new HttpGet(url), new ArrayList<NameValuePair>(), LoginToken.class);
		LoginToken viaFacilitator = RestFacilitator.executeRequest(url, new HttpGet(url), new ArrayList<NameValuePair>(), LoginToken.class);
		assertTrue(viaBase.isValid() && viaFacilitator.isValid());
		// The two clients receive different tokens, so each request reached the server separately.
		assertFalse(viaBase.getData().getLoginToken().equals(viaFacilitator.getData().getLoginToken()));

		// A two-byte character that crosses the first 4096-byte read comes through whole.
		String token = "a".repeat(4095 - "{\"data\":{\"loginToken\":\"".length()) + "\u00e9\u00e9";
		// The prefix is 23 characters, so 4072 letters a follow it. That puts 4095 bytes before
		// the first é, whose two UTF-8 bytes sit at offsets 4095 and 4096, on either side of the
		// 4096-byte mark.
		byte[] reply = ("{\"data\":{\"loginToken\":\"" + token + "\"}}").getBytes(StandardCharsets.UTF_8);
		HttpServer plain = serve(exchange -> {
			// The content length is the exact number of bytes, so the clients read the whole body
			// and then see its end.
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		try {
			String utf8 = "http://127.0.0.1:" + plain.getAddress().getPort() + "/token";
			assertEquals(token, RestBase.executeRequest(utf8, new HttpGet(utf8), new ArrayList<NameValuePair>(), LoginToken.class).getData().getLoginToken());
			assertEquals(token, RestFacilitator.executeRequest(utf8, new HttpGet(utf8), new ArrayList<NameValuePair>(), LoginToken.class).getData().getLoginToken());
		} finally {
			// Stopped without any delay in finally, so a failed assertion does not leave the port
			// open.
			plain.stop(0);
		}
	}
}
