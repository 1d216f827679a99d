// Projects (longitude, latitude) vertices onto the map view. u_top and u_bottom are two opposite
// corners of the view, in either order; u_lookat keeps the float values near 0.
uniform vec2 u_viewport_size;
uniform vec2 u_lookat;
uniform float u_scale;
uniform vec2 u_top;
uniform vec2 u_bottom;
uniform float u_point_size;
uniform vec2 u_center;
uniform vec2 u_texture_size;
uniform bool u_scale_texture;

attribute vec2 a_vertex;
attribute vec2 a_texture_coordinates;

varying vec2 v_texture_coordinates;

void main() {
    vec2 west_south = min(u_top, u_bottom) - u_lookat;
    vec2 east_north = max(u_top, u_bottom) - u_lookat;
    vec2 half_size = max((east_north - west_south) * 0.5, vec2(1e-9));
    vec2 view = (a_vertex - u_lookat - (west_south + east_north) * 0.5) / half_size;
    gl_Position = vec4(view, 0.0, 1.0);
    gl_PointSize = u_point_size;
    if (u_scale_texture) {
        // Stretched over the vertices with the coordinates given.
        v_texture_coordinates = a_texture_coordinates;
    } else {
        // Tiled at the texture's own pixel size, starting at the center point.
        vec2 pixels = (a_vertex - u_center) / half_size * 0.5 * u_viewport_size;
        v_texture_coordinates = vec2(pixels.x, -pixels.y) / u_texture_size;
    }
}
