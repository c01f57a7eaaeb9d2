/*
 * Turns what a user types for a social or maps contact into a canonical URL. A static registry
 * holds one instance per ServiceType, each with one or more anchored patterns, an output format
 * and a URL-encoding flag; the static helpers look up that instance and call extractId or getUrl.
 * extractId takes capture group 1 from the first pattern that matches the whole input. getUrl
 * optionally encodes that id and substitutes it into the format.
 */
package com.zenvario.appack.mobile.android.helpers;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUrlMaker {

    public enum ServiceType {
        FACEBOOK,
        TWITTER,
        LINKED_IN,
        GOOGLE_PLUS,
        GOOGLE_MAPS,
        YOUTUBE
    }


    /*try to catch facebook.something.com and facebook.something/...*/
    private static final String URL_FACEBOOK_REGEX = "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w*\\.)?facebook(?:\\.\\w{2,6})+/(?:.*/)*([\\w\\.]+)(?:\\s*)/?$";
    private static final String URL_SOCIAL_FORMAT = "http://www.%s.com/%%s";
    private static final String URL_SOCIAL_FORMAT_SHORT = "http://%s.com/%%s";
    private static final String URL_TWITTER_REGEX = "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w*\\.)?twitter(?:\\.\\w{2,6})+(?:/#!)?/([\\w\\.]+)(?:/.*)*(?:\\s*)$";
    private static final String URL_LINKEDIN_REGEX = "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w*\\.)?linkedin(?:\\.\\w{2,6})+/([\\w-&\\.\\/]+)(?:\\s*)$";
    private static final String URL_GOOGLEPLUS_REGEX = "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w*\\.)?plus.google(?:\\.\\w{2,6})+/([\\w\\+]+)(?:/.*)*(?:\\s*)$";

    private static final String URL_GMAPS_REGEX = "^(?:\\s*)(?:https?:\\/\\/)?maps.google(?:\\.\\w{2,6})+\\/?\\?(?:\\w*=\\w*&)*q=([^&]*)(\\&\\w*=\\w*)*(?:\\s*)$";
    private static final String URL_GMAPS_FORMAT = "http://maps.google.com/?q=%s";


    /*match: youtube.com/watch?v=E7gG5d4Fmcs, youtube.com/v/E7gG5d4Fmcs, youtu.be/E7gG5d4Fmcs    */
    private static final String[] URL_YOUTUBE_REGEXES = new String[]{
            "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w+.)?youtu.(?:\\w{2,6})\\/([\\w-\\.]+)(?:\\?.*)?(?:\\s*)$",
            "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w+.)?youtube.(?:\\w{2,6})/watch\\?v=([\\w-\\.]+)(?:\\?.*)?(?:\\s*)$",
            "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w+.)?youtube-nocookie.(?:\\w{2,6})/(?:embed|v)/([\\w-\\.]+)(?:\\?.*)?(?:\\s*)$",
            "^(?:\\s*)(?:https?:\\/\\/)?(?:\\w+.)?youtube.(?:\\w{2,6})/(?:embed|v)/([\\w-\\.]+)(?:\\?.*)?(?:\\s*)$"};
    private static final String URL_YOUTUBE_FORMAT = "";


    /**
     * Every ServiceType value is registered here, so lookups by a non-null type never return null;
     * a null type makes Hashtable.get throw.
     */
    private static final Hashtable<ServiceType, ContactUrlMaker> _contactUrlMakers = new Hashtable<ServiceType, ContactUrlMaker>();
    static {
        _contactUrlMakers.put(ServiceType.FACEBOOK, new ContactUrlMaker("facebook", URL_FACEBOOK_REGEX, URL_SOCIAL_FORMAT, false));
        _contactUrlMakers.put(ServiceType.GOOGLE_PLUS, new ContactUrlMaker("plus.google", URL_GOOGLEPLUS_REGEX, URL_SOCIAL_FORMAT_SHORT, false));
        _contactUrlMakers.put(ServiceType.TWITTER, new ContactUrlMaker("twitter", URL_TWITTER_REGEX, URL_SOCIAL_FORMAT, false));
        _contactUrlMakers.put(ServiceType.LINKED_IN, new ContactUrlMaker("linkedin", URL_LINKEDIN_REGEX, URL_SOCIAL_FORMAT, false));
        _contactUrlMakers.put(ServiceType.GOOGLE_MAPS, new ContactUrlMaker(URL_GMAPS_REGEX, URL_GMAPS_FORMAT, true));
        _contactUrlMakers.put(ServiceType.YOUTUBE, new ContactUrlMaker(URL_YOUTUBE_REGEXES, URL_YOUTUBE_FORMAT, false));
    }

    private final Pattern[] _urlPatterns;
    private final String _urlFormat;
    private final boolean _encodeData;


    public static ContactUrlMaker getContactUrlMaker(ServiceType serviceType) {
        return _contactUrlMakers.get(serviceType);
    }

    public static String getServiceUrl(ServiceType serviceType, String serviceData) {
        return _contactUrlMakers.get(serviceType).getUrl(serviceData);
    }

    public static String extractId(ServiceType serviceType, String serviceData) {
        return _contactUrlMakers.get(serviceType).extractId(serviceData);
    }


    private ContactUrlMaker(String serviceName, String urlRegex, String urlFormat, boolean encodeData) {
        super();
        // The regexes contain no format specifiers, so this format call returns them unchanged; a
        // literal % added to one would be read as a specifier.
        _urlPatterns = new Pattern[]{Pattern.compile(String.format(urlRegex, serviceName))};
        _urlFormat = String.format(urlFormat, serviceName).replace("%%", "%");
        _encodeData = encodeData;
    }


    private ContactUrlMaker(String urlRegex, String urlFormat, boolean encodeData) {
        super();
        _urlPatterns = new Pattern[]{Pattern.compile(urlRegex)};
        // Formats that skip the service-name substitution still collapse %% to %, so both kinds of
        // constructor end with a single %s.
        _urlFormat = urlFormat.replace("%%", "%");
        _encodeData = encodeData;
    }

    private ContactUrlMaker(String[] urlRegexes, String urlFormat, boolean encodeData) {
        super();
        _urlPatterns = new Pattern[urlRegexes.length];
        for(int count = 0; count < urlRegexes.length; count++) {
            _urlPatterns[count] = Pattern.compile(urlRegexes[count]);
        }
        _urlFormat = urlFormat.replace("%%", "%");
        _encodeData = encodeData;
    }


    /**
     * Returns null for null input and for unmatched input that starts with "http". Any other
     * unmatched input, such as a bare "someone" for Twitter, is taken as the id itself.
     */
    public String extractId(String data) {
        String filteredData = null;
        if(null != data) {
            // Patterns are tried in array order and the first full match wins; only YouTube
            // registers more than one.
            for(Pattern urlPattern : _urlPatterns) {
                Matcher matcher = urlPattern.matcher(data);
                if(matcher.matches()) {
                    filteredData = matcher.group(1);
                    if(_encodeData && filteredData != null) {
                        //this will later be passed to encode, so reverse the '+' encoding of spaces
                        filteredData = filteredData.replace('+', ' ');
                    }
                    break;
                }
            }
            if(filteredData == null && !data.startsWith("http")) {
                //should use data as is
                filteredData = data;
            }
        }
        return filteredData;
    }

    public String getUrl(String data) {
        String filteredData = extractId(data);
        if(_encodeData && filteredData != null) {
            filteredData = URLEncoder.encode(filteredData);
        }
        return filteredData != null ? String.format(_urlFormat, filteredData ) : null;
    }
}
