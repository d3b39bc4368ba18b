package id.delta.edge.network;

import c.m;

public class ApiClient {

    /**
     * A new client and service proxy is built on every call, with the site root as the base for
     * the relative "/api/" path.
     */
    public static ImageSearchApi create() {
        return new m.a_2()
                .a(c.a.a.a_2.a())
                .a("https://pixabay.com/")
                .a()
                .a(ImageSearchApi.class);
    }
}
