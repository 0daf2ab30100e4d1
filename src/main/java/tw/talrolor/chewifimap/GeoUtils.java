/*
 * Computes the great-circle distance between two latitude/longitude pairs given in degrees,
 * treating the earth as a sphere.
 */
package tw.talrolor.chewifimap;

public final class GeoUtils {
    private static double toRadians(double angdeg) {
        return angdeg * Math.PI / 180.0;
    }

    // Haversine distance, rounded down to whole meters
    public static double distanceMeters(double latitude1, double longitude1, double latitude2, double longitude2) {
        double latitudeRad1 = toRadians(latitude1);
        double latitudeRad2 = toRadians(latitude2);
        double deltaLongitude = toRadians(longitude1) - toRadians(longitude2);
        double distanceRadians = Math.asin(Math.sqrt(Math.pow(Math.sin((latitudeRad1 - latitudeRad2) / 2), 2.0)
                + Math.cos(latitudeRad1) * Math.cos(latitudeRad2) * Math.pow(Math.sin(deltaLongitude / 2), 2.0))) * 2.0;
        double earthRadiusMeters = 6378137;
        // Math.round yields a long, so dividing by the integer 10000 truncates: 1234.56789 m
        // rounds to 12345679, and the result is 1234.
        return Math.round(distanceRadians * earthRadiusMeters * 10000) / 10000;
    }
}
