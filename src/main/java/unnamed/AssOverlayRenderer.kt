/*
 * Draws textured overlay quads with OpenGL ES 2.0. initProgram builds the shader program, a vertex
 * buffer and the blend state, and stores the attribute and uniform locations in fields for later
 * draws. ensureTextures lazily allocates up to four single-channel textures at the current frame
 * size, so frameWidth and frameHeight must be set before it runs. release deletes whichever GL
 * objects exist.
 */
package unnamed

import android.opengl.GLES20
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil

class AssOverlayRenderer(
    val assHandler: AssHandler,
) {
    /**
     * The fixed capacity of four caps how many alpha textures ensureTextures will ever create;
     * textureCount says how many slots, counting from index 0, hold live texture names.
     */
    val textures = IntArray(4)
    var textureCount = 0
    var overlayTexture = 0
    var overlayWidth = 0
    var overlayHeight = 0

    /**
     * Size in pixels given to newly created alpha textures; textures created earlier keep the size
     * they were made with.
     */
    var frameWidth = 0
    var frameHeight = 0
    lateinit var glProgram: GlProgram
    var bufferId = 0
    var positionLocation = 0
    var texCoordLocation = 0
    var colorLocation = 0
    var textureLocation = 0
    var surfaceSizeLocation = 0
    var rgbaLocation = 0

    /** Creates alpha textures until index [libCount] exists, bounded by the texture array size. */
    fun ensureTextures(libCount: Int) {
        // Creates indices textureCount through libCount inclusive, capped at index 3. With none
        // created yet, libCount 1 makes two textures (0 and 1), and libCount 9 stops at four. A
        // lower libCount creates nothing.
        while (textureCount <= libCount && textureCount < textures.size) {
            val texIds = IntArray(1)
            GLES20.glGenTextures(1, texIds, 0)
            textures[textureCount] = texIds[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[textureCount])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            // Null data allocates frameWidth by frameHeight bytes of GL_ALPHA storage without
            // uploading pixels, so contents are undefined until written.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, frameWidth, frameHeight, 0,
                GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, null
            )
            textureCount++
        }
    }

    @Throws(GlUtil.GlException::class)
    fun initProgram() {
        // The vertex shader takes positions in pixels and flips Y, making (0,0) the top-left: on a
        // 1920x1080 surface, (960, 0) maps to clip (0, 1). The fragment shader outputs a
        // premultiplied color masked by the texel's alpha when u_Rgba is 0, and the raw texel when
        // it is 1.
        glProgram = GlProgram(
            """
            attribute vec2 a_Position;
            attribute vec2 a_TexCoord;
            attribute vec4 a_Color;
            uniform vec2 u_SurfaceSize;
            varying vec2 v_TexCoord;
            varying vec4 v_Color;
            void main() {
                vec2 clip = (a_Position / u_SurfaceSize) * 2.0 - 1.0;
                clip.y = -clip.y;
                gl_Position = vec4(clip, 0.0, 1.0);
                v_TexCoord = a_TexCoord;
                v_Color = a_Color;
            }
            """.trimIndent(),
            """
            precision mediump float;
            varying vec2 v_TexCoord;
            varying vec4 v_Color;
            uniform sampler2D u_Texture;
            uniform float u_Rgba;
            void main() {
                vec4 texel = texture2D(u_Texture, v_TexCoord);
                float alpha = v_Color.a * texel.a;
                gl_FragColor = mix(vec4(v_Color.rgb * alpha, alpha), texel, u_Rgba);
            }
            """.trimIndent(),
        )
        GlUtil.checkGlError()

        // Locations are read once with the program bound, and the attribute arrays are enabled at
        // the same time.
        glProgram.use()
        positionLocation = glProgram.getAttributeArrayLocationAndEnable("a_Position")
        texCoordLocation = glProgram.getAttributeArrayLocationAndEnable("a_TexCoord")
        colorLocation = glProgram.getAttributeArrayLocationAndEnable("a_Color")
        textureLocation = glProgram.getUniformLocation("u_Texture")
        surfaceSizeLocation = glProgram.getUniformLocation("u_SurfaceSize")
        rgbaLocation = glProgram.getUniformLocation("u_Rgba")

        // The sampler is pinned to texture unit 0, so draws must bind their texture on that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glUniform1i(textureLocation, 0)

        val bufferIds = IntArray(1)
        GLES20.glGenBuffers(1, bufferIds, 0)
        bufferId = bufferIds[0]

        // Alignment 1 lets single-byte alpha rows of any width upload without padding to four
        // bytes.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glEnable(GLES20.GL_BLEND)
        // ONE and ONE_MINUS_SRC_ALPHA match the shader's premultiplied output for both color and
        // alpha.
        GLES20.glBlendFuncSeparate(
            GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA,
            GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA,
        )
    }

    fun release() {
        // Each block is skipped when its object is already gone, and fields are zeroed so later
        // ensureTextures calls start again from slot 0.
        if (textureCount > 0) {
            GLES20.glDeleteTextures(textureCount, textures, 0)
            textures.fill(0)
            textureCount = 0
        }
        if (overlayTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(overlayTexture), 0)
            overlayTexture = 0
            overlayWidth = 0
            overlayHeight = 0
        }
        if (bufferId != 0) {
            GLES20.glDeleteBuffers(1, intArrayOf(bufferId), 0)
            bufferId = 0
        }
        if (::glProgram.isInitialized) {
            glProgram.delete()
        }
    }
}
