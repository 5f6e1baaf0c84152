#version 150

// Analog FPV video. Each amount at 0 leaves its effect out.

uniform sampler2D DiffuseSampler;

in vec2 texCoord;
in vec2 oneTexel;

uniform vec2 InSize;
uniform float Time;
uniform float Dist;
uniform float MaxDist;
uniform float StaticAmount;
uniform float ChromaticAmount;
uniform float LensAmount;
uniform float ScanlineAmount;
uniform float VignetteAmount;
uniform float SignalAmount;
uniform float LegacyInterference;

out vec4 fragColor;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    // Time is world ticks x 0.05, so one noise frame per tick.
    float frame = floor(Time * 20.0);
    vec2 centered = texCoord - 0.5;

    // Lens distortion: a barrel bulge that grows toward the edges.
    vec2 uv = 0.5 + centered * (1.0 + LensAmount * dot(centered, centered) * 2.0);

    // Link loss from real distance: 0 beside the pilot, 1 at MaxDist, 1.25 for no signal.
    float loss = clamp(Dist / max(MaxDist, 1.0), 0.0, 1.25) * SignalAmount;
    float badLink = smoothstep(0.6, 1.0, loss);

    // Legacy: rolling sync, the picture creeps upward and now and then jumps.
    if (LegacyInterference > 0.0) {
        float jump = step(0.97, hash(vec2(frame, 7.0))) * 0.1;
        uv.y = fract(uv.y + LegacyInterference * (Time * 0.07 + jump));
    }

    // Tearing: thin lines slip sideways on a severe bad link, broad bands in legacy mode.
    float line = floor(uv.y * InSize.y / 3.0);
    uv.x += (hash(vec2(line, frame)) - 0.5) * StaticAmount * badLink * 0.06;
    float band = floor(uv.y * 8.0 + Time * 0.5);
    uv.x += step(0.8, hash(vec2(band, frame))) * (hash(vec2(frame, band)) - 0.5) * LegacyInterference * 0.08;

    // Chromatic aberration: red and blue pulled apart horizontally.
    vec2 shift = vec2(ChromaticAmount * 3.0 * oneTexel.x, 0.0);
    vec3 color = vec3(
        texture(DiffuseSampler, uv + shift).r,
        texture(DiffuseSampler, uv).g,
        texture(DiffuseSampler, uv - shift).b
    );
    if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) color = vec3(0.0);

    // Distance washes the picture out and darkens it.
    float grey = dot(color, vec3(0.299, 0.587, 0.114));
    color = mix(color, vec3(grey), loss * 0.6) * (1.0 - 0.3 * loss);

    // Static snow: a little always, more as the link fails, near total past MaxDist, heavy in legacy mode.
    float snow = hash(gl_FragCoord.xy + vec2(frame * 13.0, frame * 7.0));
    float snowAmount = StaticAmount * (0.06 + 0.5 * badLink) + 0.9 * smoothstep(1.0, 1.25, loss)
        + LegacyInterference * 0.3;
    color = mix(color, vec3(snow), clamp(snowAmount, 0.0, 1.0));

    // Dark scanlines on every other line.
    color *= 1.0 - ScanlineAmount * step(0.5, fract(gl_FragCoord.y * 0.5));

    // Vignette: darker toward the edges.
    color *= 1.0 - VignetteAmount * smoothstep(0.25, 0.75, length(centered));

    fragColor = vec4(color, 1.0);
}
