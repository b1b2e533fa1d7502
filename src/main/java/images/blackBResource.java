/*
 * Holds two constants, a numeric id and a dotted name, naming one resource bundle; interface
 * fields are implicitly public.
 */
package images;

public interface blackBResource
{
    static final long BUNDLE_ID = -2334664447092423108L;
    static final String BUNDLE_NAME = "images.blackB";
}
