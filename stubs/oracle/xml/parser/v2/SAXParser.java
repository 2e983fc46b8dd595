/*
 * Stand-in for the XML vendor's SAX parser, which no registry serves.
 * Only the members this project calls; it hands on to the JDK's SAX parser.
 */
package oracle.xml.parser.v2;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXParser
{
    private boolean m_validating = false;
    private ContentHandler m_contentHandler;
    private ErrorHandler m_errorHandler;

    // 0 is non-validating
    public void setValidationMode(int mode)
    {
        m_validating = (mode != 0);
    }

    public void setContentHandler(ContentHandler handler)
    {
        m_contentHandler = handler;
    }

    public void setErrorHandler(ErrorHandler handler)
    {
        m_errorHandler = handler;
    }

    public void parse(InputSource in) throws SAXException, IOException
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // In this stub, any non-zero mode only turns on the JDK's DTD validation; the real
        // parser's schema-validation modes are not mapped to anything.
        factory.setValidating(m_validating);
        factory.setNamespaceAware(true);
        XMLReader reader;
        try
        {
            reader = factory.newSAXParser().getXMLReader();
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
        reader.setContentHandler(m_contentHandler);
        reader.setErrorHandler(m_errorHandler);
        reader.parse(in);
    }
}
