// Stand-in for Facebook's Audience Network ad type (an ad service's client: no ad server here).
package com.facebook.ads;

public interface Ad {
}
