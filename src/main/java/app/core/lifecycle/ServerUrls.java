/*
 * Supplies the gateway and H5 page addresses, choosing between a test host and a production host
 * by getServerEnv. Because getServerEnv returns 0, every H5Urls method currently yields its
 * production address. The gateway address and the download page do not depend on the environment.
 */
package app.core.lifecycle;

public class ServerUrls {

    /**
     * In H5Urls, environment 1 selects the test hosts and any other value selects production.
     */
    public static int getServerEnv() {
        return 0;
    }

    public static String getGatewayUrl() {
        String url = " https://gateway.example/api/";

        return url;
    }

    public static class H5Urls {

        //检测官方链接
        public static String getCheckLink(String s) {
            // s is appended to the check path as given, without encoding.
            String url = "";

            if (ServerUrls.getServerEnv() == 1) {
                url = "http://applinktest.example/check/38/" + s;
            } else {
                url = "http://applink.example/check/38/" + s;
            }

            return url;
        }

        public static String getRankUrl() {
            return ServerUrls.getServerEnv() == 1 ?
                    "https://voo.example/e76c1348-bc3f-49ca-918e-513f7d96cc47/index.html#/Rank" :
                    "https://activity.example/share/v-e76c1348/index.html#/Rank";
        }

        public static String getActivityBaseUrl() {
            return ServerUrls.getServerEnv() == 1 ?
                    "https://voo.example/e76c1348-bc3f-49ca-918e-513f7d96cc47/index.html#/" :
                    "https://activity.example/share/v-e76c1348/index.html#/";
        }

        public static String getPageUrl() {
            return ServerUrls.getServerEnv() == 1 ?
                    "https://voo.example/151986e1-72b1-4e49-9a33-d1ebcf367760/index.html" : "https://activity.example/page/v-151986e1/index.html";
        }

        public static String getDownloadUrl() {
            String url = "";

            // Neither case changes url, so the same page is returned for every environment.
            switch (ServerUrls.getServerEnv()) {
                case 1:
                    break;
                case 0:
                    break;
            }
            url = "https://activity.example/download/v-683c6410/index.html";

            return url;
        }
    }
}
